/*
 * Checks how events are built. The plain builder, the multi-stage builder and a copy builder
 * started from an existing event all give equal events from the same inputs. Build refuses an
 * event that lacks its type, its status or its timestamp.
 */
package com.jalnelin.columbus.telescope.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class EventTest {
    private static final Instant NOW = Instant.parse("2026-12-17T09:30:00Z");
    private static final Process PROCESS = Process.create("ingester", Environment.STAGE);
    /**
     * Only the Atlas ID is set; both builders share this entity, so their equality also depends on
     * EntityState equality.
     */
    private static final EntityState ENTITY = EntityState.builder().withAtlasId("cyq4").build();

    @Test
    void eachBuilderRecordsTheSameEvent() {
        Event built = Event.builder()
                .withProcess(PROCESS)
                .withTimestamp(NOW)
                .withType(Event.Type.INGEST)
                .withStatus(Event.Status.SUCCESS)
                .withEntityState(ENTITY)
                .build();
        Event staged = Event.multiStageBuilder()
                .withProcess(PROCESS)
                .withTimestamp(NOW)
                .withType(Event.Type.INGEST)
                .withStatus(Event.Status.SUCCESS)
                .withEntityState(ENTITY)
                .build();

        assertEquals(built, staged);
        // A copy builder with no changes must reproduce every field. One override, a task ID,
        // shows that the copy still takes setters; getTaskId returns an Optional, hence get().
        assertEquals(built, Event.builder(built).build());
        assertEquals("t1", Event.builder(built).withTaskId("t1").build().getTaskId().get());
    }

    @Test
    void typeStatusAndTimestampAreRequiredAtBuild() {
        // Each call leaves out exactly one of type, status and timestamp, in that order, and
        // expects NullPointerException from build, so the check on each of the three fields is
        // covered separately.
        assertThrows(NullPointerException.class,
                () -> Event.builder().withStatus(Event.Status.FAILURE).withTimestamp(NOW).build());
        assertThrows(NullPointerException.class,
                () -> Event.builder().withType(Event.Type.UPLOAD).withTimestamp(NOW).build());
        assertThrows(NullPointerException.class,
                () -> Event.builder().withType(Event.Type.UPLOAD).withStatus(Event.Status.FAILURE).build());
    }
}
