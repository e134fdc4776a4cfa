/*
 * Holds paging and an optional time window for a task lookup: limit and offset default to 20 and
 * 0, while from and to stay unset unless given. The Builder collects values and build() copies
 * them into the immutable query. builder(TaskQuery) seeds a new builder from an existing query, so
 * one field can be changed while the rest carry over.
 */
package com.jalnelin.columbus.telescope.api.query;

import java.time.Instant;
import java.util.Optional;

public class TaskQuery {
    private static final int DEFAULT_OFFSET = 0;
    private static final int DEFAULT_LIMIT = 20;

    private final Integer limit;
    private final Integer offset;

    private final Instant from;
    private final Instant to;

    private TaskQuery(Builder builder) {
        this.limit = builder.limit;
        this.offset = builder.offset;
        this.from = builder.from;
        this.to = builder.to;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(TaskQuery copy) {
        Builder builder = new Builder();
        builder.limit = copy.limit;
        builder.offset = copy.offset;
        builder.from = copy.from;
        builder.to = copy.to;
        return builder;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public Optional<Instant> getFrom() {
        // Empty when withFrom was never called or was given null; getTo behaves the same for the
        // upper bound.
        return Optional.ofNullable(from);
    }

    public Optional<Instant> getTo() {
        return Optional.ofNullable(to);
    }


    public static final class Builder {
        private Integer limit;
        private Integer offset;
        private Instant from;
        private Instant to;

        private Builder() {
            // A builder made by builder(TaskQuery) overwrites these defaults with the copied
            // values, including a null limit or offset.
            limit = DEFAULT_LIMIT;
            offset = DEFAULT_OFFSET;
        }

        public Builder withLimit(Integer val) {
            limit = val;
            return this;
        }

        public Builder withOffset(Integer val) {
            offset = val;
            return this;
        }

        public Builder withFrom(Instant val) {
            from = val;
            return this;
        }

        public Builder withTo(Instant val) {
            to = val;
            return this;
        }

        public TaskQuery build() {
            return new TaskQuery(this);
        }
    }
}
