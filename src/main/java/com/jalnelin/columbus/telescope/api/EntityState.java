/*
 * Holds one entity's reported state as an immutable value that Jackson reads from and writes to
 * JSON: its id, type, aliases, raw payload with its MIME type, and any warning or error. JSON
 * input goes through create, which feeds every property into a Builder and builds it. Java callers
 * use builder() to start fresh or builder(copy) to change some fields of an existing state. Every
 * field except the aliases may be null and is exposed as an Optional. The alias list is never
 * null, because the Builder turns a missing or null list into an empty one.
 */
package com.jalnelin.columbus.telescope.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

public class EntityState {
    private final String atlasId;
    private final String type;
    private final ImmutableList<Alias> remoteIds;
    private final String raw;
    private final String rawMime;
    private final String warning;
    private final String error;

    /**
     * Copies the Builder's fields as they are; remoteIds needs no null check because the Builder
     * starts it as an empty list and withRemoteIds replaces null with one.
     */
    private EntityState(Builder builder) {
        atlasId = builder.atlasId;
        type = builder.type;
        remoteIds = builder.remoteIds;
        raw = builder.raw;
        rawMime = builder.rawMime;
        warning = builder.warning;
        error = builder.error;
    }

    /**
     * Jackson calls this to build an instance from JSON, matching each parameter to the property
     * name the getters below write. Missing properties arrive as null and stay null, except
     * aliases, which becomes an empty list.
     */
    @JsonCreator
    static EntityState create(@JsonProperty("id") String atlasId,
            @JsonProperty("type") String type,
            @JsonProperty("aliases") @Nullable List<Alias> remoteIds,
            @JsonProperty("raw") @Nullable String raw,
            @JsonProperty("raw_mime") @Nullable String rawMime,
            @JsonProperty("warning") @Nullable String warning,
            @JsonProperty("error") @Nullable String error) {
        return builder().withAtlasId(atlasId)
                .withType(type)
                .withRemoteIds(remoteIds)
                .withRaw(raw)
                .withRawMime(rawMime)
                .withWarning(warning)
                .withError(error)
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Prefills a Builder so a caller can change a few fields and build a new instance. The alias
     * list is shared rather than copied, which cannot leak changes because an ImmutableList cannot
     * be modified.
     */
    public static Builder builder(EntityState copy) {
        Builder builder = new Builder();
        builder.atlasId = copy.atlasId;
        builder.type = copy.type;
        builder.remoteIds = copy.remoteIds;
        builder.raw = copy.raw;
        builder.rawMime = copy.rawMime;
        builder.warning = copy.warning;
        builder.error = copy.error;
        return builder;
    }

    @JsonProperty("warning")
    public Optional<String> getWarning() {
        return Optional.ofNullable(warning);
    }

    @JsonProperty("id")
    public Optional<String> getAtlasId() {
        return Optional.ofNullable(atlasId);
    }

    /**
     * Never null, so callers can iterate without checking; a state built without aliases returns
     * an empty list.
     */
    @JsonProperty("aliases")
    public ImmutableList<Alias> getRemoteIds() {
        return remoteIds;
    }

    @JsonProperty("raw")
    public Optional<String> getRaw() {
        return Optional.ofNullable(raw);
    }

    @JsonProperty("raw_mime")
    public Optional<String> getRawMime() {
        return Optional.ofNullable(rawMime);
    }

    @JsonProperty("error")
    public Optional<String> getError() {
        return Optional.ofNullable(error);
    }

    @JsonProperty("type")
    public Optional<String> getType() {
        return Optional.ofNullable(type);
    }

    @Override
    public boolean equals(Object o) {
        // All seven fields take part; comparing through the Optional getters makes two nulls
        // compare as two empty Optionals, which are equal.
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            EntityState that = (EntityState) o;
            return Objects.equals(getAtlasId(), that.getAtlasId())
                    && Objects.equals(getType(), that.getType())
                    && Objects.equals(getRemoteIds(), that.getRemoteIds())
                    && Objects.equals(getRaw(), that.getRaw())
                    && Objects.equals(getRawMime(), that.getRawMime())
                    && Objects.equals(getWarning(), that.getWarning())
                    && Objects.equals(getError(), that.getError());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same getter values that equals compares, so equal states always produce equal
        // hash codes.
        return Objects.hash(getAtlasId(), getType(), getRemoteIds(), getRaw(), getRawMime(), getWarning(), getError());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("atlasId", atlasId)
                .add("type", type)
                .add("remoteIds", remoteIds)
                .add("raw", raw)
                .add("rawMime", rawMime)
                .add("warning", warning)
                .add("error", error)
                .toString();
    }

    public static final class Builder {
        private String atlasId;
        private String type;
        /**
         * Starts empty so that a build without withRemoteIds still yields a non-null list.
         */
        private ImmutableList<Alias> remoteIds = ImmutableList.of();
        private String raw;
        private String rawMime;
        private String warning;
        private String error;

        private Builder() {
        }

        public Builder withAtlasId(String val) {
            atlasId = val;
            return this;
        }

        public Builder withType(String val) {
            type = val;
            return this;
        }

        public Builder withRemoteIds(Iterable<Alias> val) {
            // copyOf takes an immutable snapshot, so later changes to the caller's iterable do not
            // reach the built state; a null element inside the iterable makes copyOf throw
            // NullPointerException.
            remoteIds = val != null ? ImmutableList.copyOf(val) : ImmutableList.of();
            return this;
        }

        public Builder withRaw(String val) {
            raw = val;
            return this;
        }

        public Builder withRawMime(String val) {
            rawMime = val;
            return this;
        }

        public Builder withWarning(String val) {
            warning = val;
            return this;
        }

        public Builder withError(String val) {
            error = val;
            return this;
        }

        public EntityState build() {
            return new EntityState(this);
        }
    }
}
