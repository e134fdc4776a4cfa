/*
 * Immutable pair of a namespace and a value, made only through the static factory, which Jackson
 * also calls when reading JSON with the two property names used on the getters. Equality, hashing
 * and the string form all use both fields and tolerate nulls, so aliases compare by content, for
 * example inside an entity state's list of remote IDs.
 */
package com.jalnelin.columbus.telescope.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * One of an entity's remote IDs: a value within a namespace. Either may be null here;
 * EntityStateValidator refuses an alias that lacks one.
 */
public class Alias {
    private final String namespace;
    private final String value;

    private Alias(String namespace, String value) {
        this.namespace = namespace;
        this.value = value;
    }

    @JsonCreator
    public static Alias create(@JsonProperty("namespace") String namespace,
            @JsonProperty("value") String value) {
        return new Alias(namespace, value);
    }

    @JsonProperty("namespace")
    public String getNamespace() {
        return namespace;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Alias alias = (Alias) o;
        // Objects.equals treats two nulls as equal, so Alias.create(null, "x") equals a second
        // Alias.create(null, "x").
        return Objects.equals(namespace, alias.namespace) && Objects.equals(value, alias.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal aliases always hash alike.
        return Objects.hash(namespace, value);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("namespace", namespace)
                .add("value", value)
                .toString();
    }
}
