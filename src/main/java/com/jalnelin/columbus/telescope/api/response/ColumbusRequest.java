/*
 * Describes the request a response answers: a path plus a map of parameters, read from and written
 * to JSON through Jackson's create factory and the annotated getters.
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class ColumbusRequest {

    private final String path;

    private final ImmutableMap<String, Object> parameters;

    private ColumbusRequest(String path, Map<String, Object> parameters) {
        this.path = path;
        // The copy freezes the parameters; Guava rejects a null map, key or value here with
        // NullPointerException.
        this.parameters = ImmutableMap.copyOf(parameters);
    }

    @JsonCreator
    public static ColumbusRequest create(@JsonProperty("path") String path,
            @JsonProperty("parameters") Map<String, Object> parameters) {
        return new ColumbusRequest(path, parameters);
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("parameters")
    public ImmutableMap<String, Object> getParameters() {
        return parameters;
    }
}
