/*
 * Wraps exactly one event, with an optional request, for JSON exchange; the result count is fixed
 * at 1 in the constructor.
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.jalnelin.columbus.telescope.api.Event;

import javax.annotation.Nullable;

/**
 * Results is still written out through the getter but ignored when reading, since the creator
 * takes no count and the value is always 1.
 */
@JsonIgnoreProperties(value = "results", allowGetters = true)
public class SingleEventResponse extends AbstractResponse {

    private final Event event;

    private SingleEventResponse(Event event, @Nullable ColumbusRequest request) {
        super(request, 1L);
        // A missing event fails fast with NullPointerException, while a missing request is
        // allowed.
        this.event = Preconditions.checkNotNull(event);
    }

    @JsonCreator
    public static SingleEventResponse create(@JsonProperty("event") Event event,
                                             @Nullable @JsonProperty("request") ColumbusRequest request) {
        return new SingleEventResponse(event, request);
    }

    public static SingleEventResponse create(Event event) {
        return SingleEventResponse.create(event, null);
    }

    @JsonProperty("event")
    public Event getEvent() {
        return event;
    }
}
