/*
 * Checks that a task's event count is the sum of its per-type, per-status counts. Also checks that
 * the deprecated withIngester setter fills the process, that a copy builder reproduces the task,
 * and that an empty task counts zero events.
 */
package com.jalnelin.columbus.telescope.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableMap;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class TaskTest {

    @Test
    void eventCountIsSummedFromPerTypePerStatusCounts() {
        Process process = Process.create("ingester", Environment.PRODUCTION);
        @SuppressWarnings("deprecation")
        Task task = Task.builder()
                .withIngester(process)
                .withStart(Instant.parse("2026-12-17T09:00:00Z"))
                .withEventStatusCounts(ImmutableMap.of(
                        Event.Type.INGEST, ImmutableMap.of(Event.Status.SUCCESS, 3L, Event.Status.FAILURE, 1L),
                        Event.Type.UPLOAD, ImmutableMap.of(Event.Status.SUCCESS, 2L)))
                .build();

        // INGEST 3 + 1 plus UPLOAD 2 gives 6.
        assertEquals(6L, task.getEventCount());
        assertEquals(process, task.getProcess());
        assertEquals(task, Task.builder(task).build());
        assertEquals(0L, Task.builder().build().getEventCount());
    }
}
