/*
 * Base for the API's response bodies: it keeps the originating request and a result count, each
 * optional, and exposes them to Jackson as the "request" and "results" JSON properties.
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

abstract class AbstractResponse {

    private final ColumbusRequest request;

    private final Long results; 

    protected AbstractResponse(@Nullable ColumbusRequest request, @Nullable Long results) {
        this.request = request;
        this.results = results;
    }

    @Nullable
    @JsonProperty("request")
    public ColumbusRequest getRequest() {
        return request;
    }
    
    @Nullable
    @JsonProperty("results")
    public Long getResults() {
        return results;
    }
}
