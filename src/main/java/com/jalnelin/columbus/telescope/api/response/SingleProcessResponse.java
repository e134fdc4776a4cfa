/*
 * Holds one process and an optional request for JSON exchange, with the base result count pinned
 * to 1.
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.jalnelin.columbus.telescope.api.Process;

import javax.annotation.Nullable;

/**
 * allowGetters lets "results" appear in serialized output while it is skipped on input, because
 * the count cannot vary from 1.
 */
@JsonIgnoreProperties(value = "results", allowGetters = true)
public class SingleProcessResponse extends AbstractResponse {

    private final Process process;

    private SingleProcessResponse(Process process, @Nullable ColumbusRequest request) {
        super(request, 1L);
        // Rejects a null process with NullPointerException; the single-argument create leaves the
        // request null.
        this.process = Preconditions.checkNotNull(process);
    }

    @JsonCreator
    public static SingleProcessResponse create(@JsonProperty("process") Process process,
                                               @Nullable @JsonProperty("request") ColumbusRequest request) {
        return new SingleProcessResponse(process, request);
    }

    public static SingleProcessResponse create(Process process) {
        return SingleProcessResponse.create(process, null);
    }

    @JsonProperty("process")
    public Process getProcess() {
        return process;
    }
}
