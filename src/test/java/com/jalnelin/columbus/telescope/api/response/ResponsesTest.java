/*
 * Round-trips response wrappers through Mapper.INSTANCE. Multi-item responses keep their items,
 * the request's path and parameters, and the result count given to create. Single-item responses
 * report one result whatever the input says, and an error response reads back equal.
 */
package com.jalnelin.columbus.telescope.api.response;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.jalnelin.columbus.telescope.api.Environment;
import com.jalnelin.columbus.telescope.api.Event;
import com.jalnelin.columbus.telescope.api.Mapper;
import com.jalnelin.columbus.telescope.api.Process;
import com.jalnelin.columbus.telescope.api.Task;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class ResponsesTest {
    private static final ObjectMapper MAPPER = Mapper.INSTANCE;
    /**
     * All responses share one request; after the round trip only its path and parameters are
     * checked.
     */
    private static final ColumbusRequest REQUEST = ColumbusRequest.create("/events", ImmutableMap.of("limit", 20));
    private static final Process PROCESS = Process.create("ingester", Environment.STAGE);

    /**
     * Writes and reads with the same mapper, so a property that is written but cannot be read back
     * shows up as an exception or a failed assertion.
     */
    private static <T> T readBack(Object response, Class<T> type) throws Exception {
        return MAPPER.readValue(MAPPER.writeValueAsString(response), type);
    }

    @Test
    void manyItemResponsesCarryRequestAndResultCountBothWays() throws Exception {
        Event event = Event.builder()
                .withType(Event.Type.INGEST)
                .withStatus(Event.Status.SUCCESS)
                .withTimestamp(Instant.parse("2026-12-17T09:30:00Z"))
                .withTaskId("t1")
                .build();
        // A task with only a process set is enough to check that a task survives inside the list.
        Task task = Task.builder().withProcess(PROCESS).build();

        // The counts 41, 42 and 43 differ from the list size of one, which shows that results is
        // the total passed to create and not the number of items carried.
        MultiEventResponse events = readBack(MultiEventResponse.create(ImmutableList.of(event), REQUEST, 41L),
                MultiEventResponse.class);
        MultiTaskResponse tasks = readBack(MultiTaskResponse.create(ImmutableList.of(task), REQUEST, 42L),
                MultiTaskResponse.class);
        MultiProcessResponse processes = readBack(
                MultiProcessResponse.create(ImmutableList.of(PROCESS), REQUEST, 43L), MultiProcessResponse.class);

        assertEquals(ImmutableList.of(event), events.getEvents());
        assertEquals("/events", events.getRequest().getPath());
        assertEquals(ImmutableMap.of("limit", 20), events.getRequest().getParameters());
        assertEquals(41L, events.getResults());
        assertEquals(ImmutableList.of(task), tasks.getTasks());
        assertEquals(42L, tasks.getResults());
        assertEquals(ImmutableList.of(PROCESS), processes.getProcesses());
        assertEquals(43L, processes.getResults());
    }

    @Test
    void singleItemResponsesAlwaysReportOneResult() throws Exception {
        String process = "{\"name\": \"ingester\", \"environment\": \"STAGE\"}";
        // The JSON says 7 results, yet getResults below returns 1, so a single response does not
        // take its count from the input.
        SingleProcessResponse single = MAPPER.readValue(
                "{\"process\": " + process + ", \"results\": 7}", SingleProcessResponse.class);
        // An empty task shows that a single task response round-trips without needing any
        // particular task fields.
        SingleTaskResponse task = readBack(SingleTaskResponse.create(Task.builder().build(), REQUEST),
                SingleTaskResponse.class);

        assertEquals(PROCESS, single.getProcess());
        assertEquals(1L, single.getResults());
        assertEquals(1L, task.getResults());
        assertEquals("/events", task.getRequest().getPath());
    }

    @Test
    void errorResponseReadsBackEqual() throws Exception {
        // Equality covers all three strings, so each one must survive the round trip.
        ErrorResponse error = ErrorResponse.create("no such task", "NOT_FOUND", "e-17");

        assertEquals(error, readBack(error, ErrorResponse.class));
    }
}
