/*
 * Checks the validators used before new records are stored. Each test builds one valid instance,
 * asserts that it passes validateNew, then changes one thing at a time and expects
 * IllegalArgumentException. An event must have no ID and no task ID, and must have a process and
 * an entity state. An entity state's Atlas ID, when given, is refused if it is empty or has an
 * upper-case letter, an alias needs both parts, and an error needs raw data with it. A task needs
 * a process and a start time and must have no ID.
 */
package com.jalnelin.columbus.telescope.api.validation;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableList;
import com.jalnelin.columbus.telescope.api.Alias;
import com.jalnelin.columbus.telescope.api.EntityState;
import com.jalnelin.columbus.telescope.api.Environment;
import com.jalnelin.columbus.telescope.api.Event;
import com.jalnelin.columbus.telescope.api.Process;
import com.jalnelin.columbus.telescope.api.Task;

import java.time.Instant;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ValidatorsTest {
    private static final Instant NOW = Instant.parse("2026-12-17T09:30:00Z");
    private static final Process PROCESS = Process.create("ingester", Environment.PRODUCTION);
    private static final EntityState ENTITY = EntityState.builder().withAtlasId("cyq4").build();
    /**
     * Valid base event; each refused case copies it with Event.builder(NEW_EVENT) and alters a
     * single field, so a failure points at that field.
     */
    private static final Event NEW_EVENT = Event.builder()
            .withType(Event.Type.INGEST)
            .withStatus(Event.Status.SUCCESS)
            .withTimestamp(NOW)
            .withProcess(PROCESS)
            .withEntityState(ENTITY)
            .build();

    /**
     * Only IllegalArgumentException counts, so a check that failed through some other exception
     * type would fail the test.
     */
    private static void refused(Executable check) {
        assertThrows(IllegalArgumentException.class, check);
    }

    @Test
    void eventValidatorAcceptsANewEventAndRefusesEachBreach() {
        EventValidator validator = EventValidator.create();

        assertDoesNotThrow(() -> validator.validateNew(NEW_EVENT));
        refused(() -> validator.validateNew(Event.builder(NEW_EVENT).withId("e1").build()));
        refused(() -> validator.validateNew(Event.builder(NEW_EVENT).withEntityState(null).build()));
        // A new event may not already belong to a task, just as it may not already carry an ID.
        refused(() -> validator.validateNew(Event.builder(NEW_EVENT).withTaskId("t1").build()));
        refused(() -> validator.validateNew(Event.builder(NEW_EVENT).withProcess(null).build()));
        // An upper-case C in the Atlas ID is caught through the event validator too, so the entity
        // state checks run as part of the event checks.
        refused(() -> validator.validateNew(Event.builder(NEW_EVENT)
                .withEntityState(EntityState.builder().withAtlasId("Cyq4").build()).build()));
    }

    @Test
    void entityStateValidatorChecksAtlasIdAliasesAndErrorWithRaw() {
        EntityStateValidator validator = EntityStateValidator.create();

        assertDoesNotThrow(() -> validator.validateNew(ENTITY));
        // A state with no Atlas ID passes, and an error is allowed when raw data is set.
        assertDoesNotThrow(() -> validator.validateNew(EntityState.builder().withError("bad").withRaw("<x/>").build()));
        refused(() -> validator.validateNew(EntityState.builder().withAtlasId("cyQ4").build()));
        refused(() -> validator.validateNew(EntityState.builder().withAtlasId("").build()));
        // The same error without raw data is refused.
        refused(() -> validator.validateNew(EntityState.builder().withError("bad").build()));
        refused(() -> validator.validateNew(EntityState.builder(ENTITY)
                .withRemoteIds(ImmutableList.of(Alias.create(null, "b0000001"))).build()));
        refused(() -> validator.validateNew(EntityState.builder(ENTITY)
                .withRemoteIds(ImmutableList.of(Alias.create("bbc:pid", null))).build()));
    }

    @Test
    void taskValidatorNeedsProcessAndStartAndNoId() {
        TaskValidator validator = TaskValidator.create();
        Task task = Task.builder().withProcess(PROCESS).withStart(NOW).build();

        assertDoesNotThrow(() -> validator.validateNew(task));
        refused(() -> validator.validateNew(Task.builder(task).withId("t1").build()));
        refused(() -> validator.validateNew(Task.builder(task).withProcess(null).build()));
        // Clearing the start time with null is refused, so a new task needs one.
        refused(() -> validator.validateNew(Task.builder(task).withStart(null).build()));
    }
}
