/*
 * Summarises one run of a process as an immutable value mapped to and from JSON. It holds the
 * run's id, start and end times, the events produced, a table of event counts by type and status,
 * and warning and error totals. Every instance goes through the private constructor, which derives
 * a total event count by summing the table. JSON input enters through create, which also accepts
 * the older ingester property as the process. Java callers use builder() or builder(copy). The
 * total is written out as event_count but is not a creator parameter, so it is always recomputed
 * from the counts and never read from input.
 */
package com.jalnelin.columbus.telescope.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.time.Instant;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import org.apache.commons.lang3.ObjectUtils;

public class Task {
    private final String id;
    private final Process process;
    private final Instant start;
    private final Instant end;
    private final ImmutableList<Event> events;
    /**
     * Outer key is the event type and inner key the status; for example {INGEST: {SUCCESS: 3,
     * FAILURE: 1}} holds three successful and one failed ingest event.
     */
    private final Map<Event.Type, Map<Event.Status, Long>> eventStatusCounts;
    private final Long warnings;
    private final Long errors;
    private final Long eventCount;

    private Task(Builder builder) {
        id = builder.id;
        process = builder.process;
        start = builder.start;
        end = builder.end;
        events = builder.events;
        eventStatusCounts = builder.eventStatusCounts;
        warnings = builder.warnings;
        errors = builder.errors;
        // Recomputed from the map on every construction, whatever the Builder holds, so the total
        // matches the counts as they are at this moment. The map itself is kept by reference and
        // summed only here.
        eventCount = collateEventCount(eventStatusCounts);
    }

    @JsonCreator
    static Task create(@JsonProperty("id") @Nullable String id,
            @JsonProperty("ingester") @Nullable @Deprecated Process ingester,
            @JsonProperty("process") @Nullable Process process,
            @JsonProperty("start") @Nullable Instant start,
            @JsonProperty("end") @Nullable Instant end,
            @JsonProperty("events") @Nullable List<Event> events,
            @JsonProperty("event_status_counts") Map<Event.Type, Map<Event.Status, Long>> eventStatusCounts,
            @JsonProperty("warnings") @Nullable Long warnings,
            @JsonProperty("errors") @Nullable Long errors) {
        // firstNonNull prefers process over the deprecated ingester and gives null when both are
        // missing. A missing event_status_counts arrives as null, which withEventStatusCounts
        // ignores; the Builder's empty map then stays and the event count is 0.
        return Task.builder().withId(id)
                .withProcess(ObjectUtils.firstNonNull(process, ingester))
                .withStart(start)
                .withEnd(end)
                .withEvents(events)
                .withEventStatusCounts(eventStatusCounts)
                .withWarnings(warnings)
                .withErrors(errors)
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Prefills a Builder from an existing task. The counts map and event list are shared with the
     * copy rather than duplicated.
     */
    public static Builder builder(Task copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.process = copy.process;
        builder.start = copy.start;
        builder.end = copy.end;
        builder.events = copy.events;
        builder.eventStatusCounts = copy.eventStatusCounts;
        builder.warnings = copy.warnings;
        builder.errors = copy.errors;
        builder.eventCount = copy.eventCount;
        return builder;
    }

    @JsonProperty("process")
    public Process getProcess() {
        return process;
    }

    @JsonProperty("id")
    public Optional<String> getId() {
        return Optional.ofNullable(id);
    }

    @JsonProperty("start")
    public Instant getStart() {
        // Start is never checked for null, so this returns null when the JSON omitted it or the
        // Builder never set it.
        return start;
    }

    @JsonProperty("end")
    public Optional<Instant> getEnd() {
        return Optional.ofNullable(end);
    }

    @JsonProperty("events")
    public ImmutableList<Event> getEvents() {
        return events;
    }

    @JsonProperty("event_status_counts")
    public Map<Event.Type, Map<Event.Status, Long>> getEventStatusCounts() {
        return eventStatusCounts;
    }

    @JsonProperty("warnings")
    public Long getWarnings() {
        return warnings;
    }

    @JsonProperty("errors")
    public Long getErrors() {
        return errors;
    }

    /**
     * READ_ONLY makes Jackson write this value but ignore it when reading, so the total always
     * comes from the counts map.
     */
    @JsonProperty(value = "event_count", access = JsonProperty.Access.READ_ONLY)
    public Long getEventCount() {
        return eventCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            Task task = (Task) o;
            // Includes eventCount, which was derived from the counts map when each task was built.
            return Objects.equals(getId(), task.getId())
                    && Objects.equals(getProcess(), task.getProcess())
                    && Objects.equals(getStart(), task.getStart())
                    && Objects.equals(getEnd(), task.getEnd())
                    && Objects.equals(getEvents(), task.getEvents())
                    && Objects.equals(getEventStatusCounts(), task.getEventStatusCounts())
                    && Objects.equals(getWarnings(), task.getWarnings())
                    && Objects.equals(getErrors(), task.getErrors())
                    && Objects.equals(getEventCount(), task.getEventCount());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getProcess(), getStart(), getEnd(), getEvents(), getEventStatusCounts(),
                getWarnings(), getErrors(), getEventCount());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("process", process)
                .add("start", start)
                .add("end", end)
                .add("events", events)
                .add("eventStatusCounts", eventStatusCounts)
                .add("warnings", warnings)
                .add("errors", errors)
                .add("eventCount", eventCount)
                .toString();
    }

    /** Sums the counts over every event type and status. */
    private static Long collateEventCount(Map<Event.Type, Map<Event.Status, Long>> eventStatusCounts) {
        // Example: {INGEST: {SUCCESS: 3, FAILURE: 1}, UPLOAD: {SUCCESS: 2}} gives 3 + 1 + 2 = 6,
        // and an empty map gives 0. A null inner map or a null count throws NullPointerException,
        // and the primitive long sum wraps silently on overflow.
        long totalEvents = 0L;
        for (Map<Event.Status, Long> statusCounts : eventStatusCounts.values()) {
            for (Long value : statusCounts.values()) {
                // Each Long is unboxed before it is added, which is where a null count fails.
                totalEvents += value;
            }
        }
        return totalEvents;
    }

    public static final class Builder {
        private String id;
        private Process process;
        private Instant start;
        private Instant end;
        /**
         * Starts empty so a task built without events has a non-null list.
         */
        private ImmutableList<Event> events = ImmutableList.of();
        /**
         * The default empty EnumMap makes a task built without counts report an event count of 0;
         * an EnumMap iterates its keys in the declaration order of Event.Type.
         */
        private Map<Event.Type, Map<Event.Status, Long>> eventStatusCounts = new EnumMap<>(Event.Type.class);
        private Long warnings;
        private Long errors;
        private Long eventCount;

        private Builder() {
        }

        public Builder withId(String val) {
            id = val;
            return this;
        }

        /**
         * @param val the process responsible for starting the task
         * @deprecated Prefer {@link #withProcess} in new code.
         */
        @Deprecated
        public Builder withIngester(Process val) {
            // Writes the same field as withProcess, so whichever of the two is called last decides
            // the process.
            process = val;
            return this;
        }

        public Builder withProcess(Process val) {
            process = val;
            return this;
        }

        public Builder withStart(Instant val) {
            start = val;
            return this;
        }

        public Builder withEnd(Instant val) {
            end = val;
            return this;
        }

        public Builder withEvents(Iterable<Event> val) {
            // null becomes an empty list, and copyOf takes an immutable snapshot of the caller's
            // iterable; a null element makes copyOf throw NullPointerException.
            events = val != null ? ImmutableList.copyOf(val) : ImmutableList.of();
            return this;
        }

        public Builder withEventStatusCounts(Map<Event.Type, Map<Event.Status, Long>> val) {
            // A null argument is ignored, so it keeps whatever map was set before rather than
            // clearing it.
            if (val != null) {
                eventStatusCounts = val;
                eventCount = Task.collateEventCount(val);
            }
            return this;
        }

        public Builder withWarnings(Long val) {
            warnings = val;
            return this;
        }

        public Builder withErrors(Long val) {
            errors = val;
            return this;
        }

        public Task build() {
            // The constructor does the event-count summing, so any null inside the counts map
            // surfaces here as NullPointerException.
            return new Task(this);
        }
    }
}
