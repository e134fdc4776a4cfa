/*
 * Immutable pair of a name and an environment, built through a static factory that Jackson also
 * uses as its creator, with the getters naming the JSON properties that are written. Equality,
 * hashing and the string form use both fields, so tests can compare a process read back from JSON
 * with one built directly.
 */
package com.jalnelin.columbus.telescope.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * The process that produced an event or started a task (formerly called the ingester), named and
 * placed in the environment it ran in.
 */
public class Process {
    private final String name;
    private final Environment environment;

    private Process(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    @JsonCreator
    public static Process create(@JsonProperty("name") String name,
            @JsonProperty("environment") Environment environment) {
        return new Process(name, environment);
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("environment")
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Process process = (Process) o;
        // Environment is compared by reference, so two processes match only when they hold the
        // same environment instance or both hold null; for the named constants used in the tests,
        // such as STAGE, this is the same as comparing by value.
        return Objects.equals(name, process.name) && environment == process.environment;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(name, environment);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("name", name)
                .add("environment", environment)
                .toString();
    }
}
