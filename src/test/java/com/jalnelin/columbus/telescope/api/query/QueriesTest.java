/*
 * Checks the EventQuery and TaskQuery builders. A fresh query defaults to limit 20 and offset 0,
 * and a copy builder keeps the source's settings while accepting new ones.
 */
package com.jalnelin.columbus.telescope.api.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableList;
import com.jalnelin.columbus.telescope.api.Event;

import java.time.Instant;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class QueriesTest {

    @Test
    void eventQueryDefaultsAndCopies() {
        EventQuery query = EventQuery.builder().addTaskId("t1").withType(Event.Type.MIGRATION).build();
        // addTaskId on the copy appends to the copied list instead of replacing it, giving t1 then
        // t2, while the original query still holds only t1.
        EventQuery copy = EventQuery.builder(query).addTaskId("t2").withLimit(5).withOffset(10).build();

        assertEquals(20, query.getLimit());
        assertEquals(0, query.getOffset());
        assertEquals(ImmutableList.of("t1"), query.getTaskIds());
        assertEquals(ImmutableList.of("t1", "t2"), copy.getTaskIds());
        assertEquals(Optional.of(Event.Type.MIGRATION), copy.getType());
        assertEquals(5, copy.getLimit());
        assertEquals(10, copy.getOffset());
    }

    @Test
    void taskQueryDefaultsAndCopies() {
        Instant from = Instant.parse("2026-12-01T00:00:00Z");
        Instant to = Instant.parse("2026-12-17T00:00:00Z");
        TaskQuery query = TaskQuery.builder().withFrom(from).withTo(to).build();
        TaskQuery copy = TaskQuery.builder(query).withLimit(5).withOffset(10).build();

        assertEquals(20, query.getLimit());
        assertEquals(0, query.getOffset());
        // The range bounds come back as Optionals and are present here because both were set on
        // the source query and carried over by the copy.
        assertEquals(Optional.of(from), copy.getFrom());
        assertEquals(Optional.of(to), copy.getTo());
        assertEquals(5, copy.getLimit());
        assertEquals(10, copy.getOffset());
    }
}
