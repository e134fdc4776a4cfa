/*
 * Holds the filters and paging for an event lookup: task ids, an optional event type, and a limit
 * and offset that default to 20 and 0. Values collect in the mutable Builder and build() freezes
 * them. builder(EventQuery) reopens an existing query, so a variant can be made without altering
 * it.
 */
package com.jalnelin.columbus.telescope.api.query;

import com.google.common.collect.ImmutableList;
import com.jalnelin.columbus.telescope.api.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class EventQuery {
    private static final int DEFAULT_LIMIT = 20;
    private static final int DEFAULT_OFFSET = 0;

    private final ImmutableList<String> taskIds;
    private final Event.Type type;
    private final Integer limit;
    private final Integer offset;

    private EventQuery(Builder builder) {
        // Copying lets the builder keep changing after build(); a null id passed to addTaskId
        // throws NullPointerException here.
        taskIds = ImmutableList.copyOf(builder.taskIds);
        type = builder.type;
        limit = builder.limit;
        offset = builder.offset;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(EventQuery copy) {
        Builder builder = new Builder();
        // A fresh ArrayList is needed because addTaskId must append and the query's own list is
        // immutable.
        builder.taskIds = new ArrayList<>(copy.taskIds);
        builder.type = copy.type;
        builder.limit = copy.limit;
        builder.offset = copy.offset;
        return builder;
    }

    public ImmutableList<String> getTaskIds() {
        return taskIds;
    }

    public Optional<Event.Type> getType() {
        // Empty when withType was never called or was given null.
        return Optional.ofNullable(type);
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getOffset() {
        return offset;
    }


    public static final class Builder {
        private List<String> taskIds;
        private Event.Type type;
        private Integer limit;
        private Integer offset;

        private Builder() {
            taskIds = new ArrayList<>();
            limit = DEFAULT_LIMIT;
            offset = DEFAULT_OFFSET;
        }

        public Builder addTaskId(String val) {
            taskIds.add(val);
            return this;
        }

        public Builder withType(Event.Type val) {
            type = val;
            return this;
        }

        public Builder withLimit(Integer val) {
            // There is no range check here; a null is kept and later returned by getLimit, and
            // withOffset behaves the same way.
            limit = val;
            return this;
        }

        public Builder withOffset(Integer val) {
            offset = val;
            return this;
        }

        public EventQuery build() {
            return new EventQuery(this);
        }
    }
}
