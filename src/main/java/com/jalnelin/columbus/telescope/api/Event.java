/*
 * Records one processing step as an immutable value mapped to and from JSON: its kind (ingest,
 * equivalence, migration or upload), success or failure, and when it happened. It can also record
 * the process, task id and entity state involved. Type, status and timestamp are required, and the
 * constructor rejects a null for any of them however the object was built. Instances come from
 * create when Jackson reads JSON, from the plain Builder, or from the staged builders. The staged
 * builders pass one shared Builder along a fixed chain, so every required value, a process or task
 * id, and an entity state must be supplied before build can be reached.
 */
package com.jalnelin.columbus.telescope.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.time.Instant;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Event {
    private final String id;
    private final Type type;
    private final Status status;
    private final Process process;
    private final Instant timestamp;
    private final String taskId;
    private final EntityState entityState;

    private Event(Builder builder) {
        id = builder.id;
        // checkNotNull throws NullPointerException here, at build time, when type, status or
        // timestamp was never set; id, process, task id and entity state may remain null.
        type = Preconditions.checkNotNull(builder.type);
        status = Preconditions.checkNotNull(builder.status);
        process = builder.process;
        timestamp = Preconditions.checkNotNull(builder.timestamp);
        taskId = builder.taskId;
        entityState = builder.entityState;
    }

    @JsonCreator
    static Event create(@JsonProperty("id") @Nullable String id,
            @JsonProperty("type") Type type,
            @JsonProperty("status") Status status,
            @JsonProperty("process") @Nullable Process process,
            @JsonProperty("timestamp") Instant timestamp,
            @JsonProperty("task_id") @Nullable String taskId,
            @JsonProperty("entity") @Nullable EntityState entityState) {
        // Jackson entry point. A JSON object that lacks type, status or timestamp fails in build's
        // null checks, so such input cannot produce an Event.
        return builder().withId(id)
                .withType(type)
                .withStatus(status)
                .withTimestamp(timestamp)
                .withProcess(process)
                .withTaskId(taskId)
                .withEntityState(entityState)
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Starts the staged chain: a process or task id, then timestamp, type, status and entity
     * state, then build. For example,
     * multiStageBuilder().withTaskId(t).withTimestamp(now).withType(Type.INGEST).withStatus(Status.SUCCESS).withEntityState(s).build()
     * gives an Event with a task id but no process and no id.
     */
    public static StageOneBuilder multiStageBuilder() {
        return new StageOneBuilder();
    }

    /**
     * Prefills a Builder with every field of an existing event. Building it again passes the null
     * checks unless a required field is cleared.
     */
    public static Builder builder(Event copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.type = copy.type;
        builder.status = copy.status;
        builder.process = copy.process;
        builder.timestamp = copy.timestamp;
        builder.taskId = copy.taskId;
        builder.entityState = copy.entityState;
        return builder;
    }

    @JsonProperty("id")
    public Optional<String> getId() {
        // Always empty for events made through the staged chain, because no stage sets an id.
        return Optional.ofNullable(id);
    }

    @JsonProperty("type")
    public Type getType() {
        return type;
    }

    @JsonProperty("status")
    public Status getStatus() {
        return status;
    }

    @JsonProperty("process")
    public Optional<Process> getProcess() {
        return Optional.ofNullable(process);
    }

    @JsonProperty("timestamp")
    public Instant getTimestamp() {
        return timestamp;
    }

    @JsonProperty("task_id")
    public Optional<String> getTaskId() {
        return Optional.ofNullable(taskId);
    }

    @JsonProperty("entity")
    public Optional<EntityState> getEntityState() {
        return Optional.ofNullable(entityState);
    }

    public enum Type {
        INGEST, EQUIVALENCE, MIGRATION, UPLOAD
    }

    public enum Status {
        SUCCESS, FAILURE
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            // Enums are compared by identity and the other fields with Objects.equals, which
            // treats two nulls as equal.
            Event event = (Event) o;
            return Objects.equals(id, event.id)
                    && type == event.type
                    && status == event.status
                    && Objects.equals(process, event.process)
                    && Objects.equals(timestamp, event.timestamp)
                    && Objects.equals(taskId, event.taskId)
                    && Objects.equals(entityState, event.entityState);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, keeping the two consistent.
        return Objects.hash(id, type, status, process, timestamp, taskId, entityState);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("type", type)
                .add("status", status)
                .add("process", process)
                .add("timestamp", timestamp)
                .add("taskId", taskId)
                .add("entityState", entityState)
                .toString();
    }

    public static final class Builder {
        private String id;
        private Type type;
        private Status status;
        private Process process;
        private Instant timestamp;
        private String taskId;
        private EntityState entityState;

        private Builder() {
        }

        public Builder withId(String val) {
            id = val;
            return this;
        }

        public Builder withType(Type val) {
            type = val;
            return this;
        }

        public Builder withStatus(Status val) {
            status = val;
            return this;
        }

        public Builder withProcess(Process val) {
            process = val;
            return this;
        }

        public Builder withTimestamp(Instant val) {
            timestamp = val;
            return this;
        }

        public Builder withTaskId(String val) {
            taskId = val;
            return this;
        }

        public Builder withEntityState(EntityState val) {
            entityState = val;
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }

    public static final class StageOneBuilder {
        /**
         * This single Builder is handed to every later stage without being copied, so each stage
         * only adds its value to it.
         */
        private Event.Builder builder = new Builder();

        private StageOneBuilder() {
        }

        /**
         * The first stage offers process or task id as alternatives, so a chain started here
         * leaves the task id null, and the other method leaves the process null.
         */
        public StageTwoBuilder withProcess(@Nonnull Process val) {
            this.builder.withProcess(val);
            return new StageTwoBuilder(this.builder);
        }

        public StageTwoBuilder withTaskId(@Nonnull String val) {
            this.builder.withTaskId(val);
            return new StageTwoBuilder(this.builder);
        }
    }

    public static final class StageTwoBuilder {
        private Event.Builder builder;

        /**
         * Holds the previous stage's Builder itself. Calling a setter again on an earlier stage
         * object therefore overwrites that value for anything later built from the same chain.
         */
        private StageTwoBuilder(Event.Builder builder) {
            this.builder = builder;
        }

        public StageThreeBuilder withTimestamp(@Nonnull Instant val) {
            this.builder.withTimestamp(val);
            return new StageThreeBuilder(this.builder);
        }
    }

    public static final class StageThreeBuilder {
        private Event.Builder builder;

        private StageThreeBuilder(Event.Builder builder) {
            this.builder = builder;
        }

        public StageFourBuilder withType(@Nonnull Type val) {
            this.builder.withType(val);
            return new StageFourBuilder(this.builder);
        }
    }

    public static final class StageFourBuilder {
        private Event.Builder builder;

        private StageFourBuilder(Event.Builder builder) {
            this.builder = builder;
        }

        public StageFiveBuilder withStatus(@Nonnull Status val) {
            this.builder.withStatus(val);
            return new StageFiveBuilder(this.builder);
        }
    }

    public static final class StageFiveBuilder {
        private Event.Builder builder;

        private StageFiveBuilder(Event.Builder builder) {
            this.builder = builder;
        }

        /**
         * Entity state is the last value the chain asks for; only the stage returned here exposes
         * build.
         */
        public StageSixBuilder withEntityState(@Nonnull EntityState val) {
            this.builder.withEntityState(val);
            return new StageSixBuilder(this.builder);
        }
    }

    public static final class StageSixBuilder {
        private Event.Builder builder;

        private StageSixBuilder(Event.Builder builder) {
            this.builder = builder;
        }

        /**
         * Uses the same constructor as Builder.build, so the type, status and timestamp checks
         * still run.
         */
        public Event build() {
            return new Event(this.builder);
        }
    }
}
