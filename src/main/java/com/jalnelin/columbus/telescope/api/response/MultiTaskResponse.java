/*
 * Pairs a list of tasks with the request and result count from the shared base, mapped to the JSON
 * properties "tasks", "request" and "results".
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.jalnelin.columbus.telescope.api.Task;

import java.util.List;

public class MultiTaskResponse extends AbstractResponse {

    private final ImmutableList<Task> tasks;

    private MultiTaskResponse(List<Task> tasks, ColumbusRequest request, Long results) {
        super(request, results);
        // Copying makes the list immutable; a null list or null task throws NullPointerException,
        // and results is stored without any check against the list size.
        this.tasks = ImmutableList.copyOf(tasks);
    }

    @JsonCreator
    public static MultiTaskResponse create(@JsonProperty("tasks") List<Task> tasks,
                                        @JsonProperty("request") ColumbusRequest request,
                                        @JsonProperty("results") Long results) {
        return new MultiTaskResponse(tasks, request, results);
    }

    @JsonProperty("tasks")
    public ImmutableList<Task> getTasks() {
        return tasks;
    }

}
