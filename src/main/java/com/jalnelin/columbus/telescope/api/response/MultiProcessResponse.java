/*
 * Wraps a list of processes with the request they answer and a result count, read and written by
 * Jackson as "processes", "request" and "results".
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.jalnelin.columbus.telescope.api.Process;

import java.util.List;

public class MultiProcessResponse extends AbstractResponse {
    
    private final ImmutableList<Process> processes;

    private MultiProcessResponse(List<Process> processes, ColumbusRequest request, Long results) {
        super(request, results);
        // Guava's copy freezes the list and throws NullPointerException on a null list or null
        // element, so a JSON body lacking "processes" fails to load; results stays as passed,
        // unrelated to the list length.
        this.processes = ImmutableList.copyOf(processes);
    }

    @JsonCreator
    public static MultiProcessResponse create(@JsonProperty("processes") List<Process> processes,
                                              @JsonProperty("request") ColumbusRequest request,
                                              @JsonProperty("results") Long results) {
        return new MultiProcessResponse(processes, request, results);
    }

    @JsonProperty("processes")
    public ImmutableList<Process> getProcesses() {
        return processes;
    }

}
