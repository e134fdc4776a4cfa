/*
 * Rejects an unacceptable new EntityState by throwing: it needs a non-empty Atlas ID or both an
 * error and a raw value, every remote alias needs a namespace and a value, and a present Atlas ID
 * must decode with the lowercase-only codec.
 */
package com.jalnelin.columbus.telescope.api.validation;

import com.google.common.base.Strings;
import com.jalnelin.columbus.telescope.api.EntityState;
import com.jalnelin.common.ids.SubstitutionTableNumberCodec;

public class EntityStateValidator {
    private static final SubstitutionTableNumberCodec CODEC = SubstitutionTableNumberCodec.lowerCaseOnly();

    private EntityStateValidator() {
    }

    public static EntityStateValidator create() {
        return new EntityStateValidator();
    }

    public void validateNew(EntityState entity) {
        // An empty-string Atlas ID counts as absent, so such an entity passes only with both error
        // and raw.
        if (!hasAtlasId(entity) && !hasErrorAndRaw(entity)) {
            throw new IllegalArgumentException("Need either Atlas ID or error + raw");
        }
        // Aliases are checked on either path, and the first alias lacking a part stops validation.
        entity.getRemoteIds().forEach(alias -> {
            if (alias.getNamespace() == null || alias.getValue() == null) {
                throw new IllegalArgumentException("entity.aliases.{namespace, value} is mandatory");
            }
        });
        if (hasAtlasId(entity)) {
            // decoded only to check that the Atlas ID is well-formed
            CODEC.decode(entity.getAtlasId().get());
        }
    }

    private boolean hasErrorAndRaw(EntityState entity) {
        return entity.getError().isPresent() && entity.getRaw().isPresent();
    }

    private boolean hasAtlasId(EntityState entity) {
        // Mapping an absent ID to an empty string lets one check reject both the absent and the
        // empty case.
        String atlasId = entity.getAtlasId().orElse("");
        return !Strings.isNullOrEmpty(atlasId);
    }
}
