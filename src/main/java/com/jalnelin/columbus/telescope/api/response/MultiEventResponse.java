/*
 * Carries a list of events together with the request that produced them and a result count,
 * serialized under "events", "request" and "results".
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.jalnelin.columbus.telescope.api.Event;

import java.util.List;

public class MultiEventResponse extends AbstractResponse {

    private final ImmutableList<Event> events;

    private MultiEventResponse(List<Event> events, ColumbusRequest request, Long results) {
        super(request, results);
        // The count passed in is kept as given and is not derived from this list's size; a null
        // list, or one with a null element, throws NullPointerException.
        this.events = ImmutableList.copyOf(events);
    }

    @JsonCreator
    public static MultiEventResponse create(@JsonProperty("events") List<Event> events,
                                                 @JsonProperty("request") ColumbusRequest request,
                                                 @JsonProperty("results") Long results) {
        return new MultiEventResponse(events, request, results);
    }

    @JsonProperty("events")
    public ImmutableList<Event> getEvents() {
        return events;
    }

}
