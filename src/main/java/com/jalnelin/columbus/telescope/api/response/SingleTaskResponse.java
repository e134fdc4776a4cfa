/*
 * Carries a single task plus an optional originating request; the base class is handed a constant
 * result count of 1.
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.jalnelin.columbus.telescope.api.Task;

import javax.annotation.Nullable;

/**
 * The "results" property is emitted on write but dropped on read, as no creator parameter accepts
 * it.
 */
@JsonIgnoreProperties(value = "results", allowGetters = true)
public class SingleTaskResponse extends AbstractResponse {

    private final Task task;

    private SingleTaskResponse(Task task, @Nullable ColumbusRequest request) {
        super(request, 1L);
        // A null task, including one absent from the JSON, is rejected here with
        // NullPointerException.
        this.task = Preconditions.checkNotNull(task);
    }

    @JsonCreator
    public static SingleTaskResponse create(@JsonProperty("task") Task task,
            @Nullable @JsonProperty("request") ColumbusRequest request) {
        return new SingleTaskResponse(task, request);
    }

    public static SingleTaskResponse create(Task task) {
        return SingleTaskResponse.create(task, null);
    }

    @JsonProperty("task")
    public Task getTask() {
        return task;
    }
}
