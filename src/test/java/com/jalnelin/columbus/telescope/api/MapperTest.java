/*
 * Round-trips values through the shared Mapper.INSTANCE to pin down its JSON behaviour. Full
 * events and tasks read back equal for every environment, and a missing aliases list becomes
 * empty. Unknown properties are refused except by the lax mapper. A task's ingester property is
 * read as its process unless a process property is also given, and event_count is recomputed from
 * the per-type counts instead of being read.
 */
package com.jalnelin.columbus.telescope.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;
import com.google.common.collect.ImmutableList;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class MapperTest {
    private static final ObjectMapper MAPPER = Mapper.INSTANCE;
    private static final Instant NOW = Instant.parse("2026-12-17T09:30:00Z");

    @Test
    void eventsAndTasksWithProcessAndEntityStateReadBackEqual() throws Exception {
        // Every EntityState field is set, so a round trip that dropped any one of them would fail
        // the equality checks below.
        EntityState entity = EntityState.builder()
                .withAtlasId("cyq4")
                .withType("item")
                .withRemoteIds(ImmutableList.of(Alias.create("bbc:pid", "b0000001")))
                .withRaw("<item/>")
                .withRawMime("application/xml")
                .withWarning("no title")
                .withError("no image")
                .build();
        // Looping over values() checks that each environment constant survives the round trip
        // inside both an event and a task.
        for (Environment environment : Environment.values()) {
            Process process = Process.create("ingester", environment);
            Event event = Event.builder()
                    .withType(Event.Type.EQUIVALENCE)
                    .withStatus(Event.Status.FAILURE)
                    .withTimestamp(NOW)
                    .withProcess(process)
                    .withEntityState(entity)
                    .build();
            Task task = Task.builder().withId("t1").withProcess(process).withStart(NOW).withEvents(ImmutableList.of(event)).build();

            assertEquals(event, MAPPER.readValue(MAPPER.writeValueAsString(event), Event.class));
            assertEquals(task, MAPPER.readValue(MAPPER.writeValueAsString(task), Task.class));
        }
    }

    @Test
    void missingAliasesReadAsEmptyAndWriteAsArray() throws Exception {
        // Only id is given and aliases is absent; the strict mapper accepts this, the missing list
        // reads back as an empty list, and it is written out as an empty array.
        EntityState entity = MAPPER.readValue("{\"id\": \"cyq4\"}", EntityState.class);

        assertEquals(ImmutableList.of(), entity.getRemoteIds());
        assertTrue(MAPPER.writeValueAsString(entity).contains("\"aliases\":[]"));
    }

    @Test
    void strictMapperRefusesUnknownFieldsAndLaxMapperIgnoresThem() throws Exception {
        // host is not a Process property, so this one JSON shows both behaviours: the strict
        // mapper throws on it, and the lax mapper drops it and yields an equal process.
        String json = "{\"name\": \"ingester\", \"environment\": \"STAGE\", \"host\": \"box\"}";

        assertThrows(UnrecognizedPropertyException.class, () -> MAPPER.readValue(json, Process.class));
        assertEquals(Process.create("ingester", Environment.STAGE), Mapper.makeLaxMapper().readValue(json, Process.class));
    }

    @Test
    void taskReadsLegacyIngesterAndProcessWinsOverIt() throws Exception {
        String ingester = "\"ingester\": {\"name\": \"old\", \"environment\": \"STAGE\"}";
        String process = "\"process\": {\"name\": \"new\", \"environment\": \"PRODUCTION\"}";

        assertEquals("old", MAPPER.readValue("{" + ingester + "}", Task.class).getProcess().getName());
        // When both properties are present, the value under process is kept.
        assertEquals("new", MAPPER.readValue("{" + ingester + ", " + process + "}", Task.class).getProcess().getName());
    }

    @Test
    void taskEventCountIsDerivedFromCountsNotRead() throws Exception {
        // The only count given is INGEST SUCCESS = 3, so the event count is 3 and the 99 in
        // event_count is ignored.
        Task task = MAPPER.readValue(
                "{\"event_status_counts\": {\"INGEST\": {\"SUCCESS\": 3}}, \"event_count\": 99}", Task.class);

        assertEquals(3L, task.getEventCount());
    }
}
