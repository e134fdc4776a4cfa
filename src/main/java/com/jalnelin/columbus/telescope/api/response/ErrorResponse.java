/*
 * Models an error body of the form {"error": {"message", "error_code", "error_id"}} for Jackson to
 * read and write. Callers build one from three strings through the public create, which wraps them
 * in an Error and hands it to the package-private creator that Jackson also uses. Both classes are
 * immutable value types: equality, hashing and toString cover every field. Any field may be null,
 * since Objects.equals and Objects.hash accept nulls.
 */
package com.jalnelin.columbus.telescope.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.Objects;

public class ErrorResponse {

    private final Error error;

    private ErrorResponse(Error error) {
        this.error = error;
    }

    @JsonCreator
    static ErrorResponse create(@JsonProperty("error") Error error) {
        return new ErrorResponse(error);
    }

    public static ErrorResponse create(String message, String errorCode, String errorId) {
        return create(Error.create(message, errorCode, errorId));
    }

    @JsonProperty("error")
    public Error getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to an ErrorResponse, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ErrorResponse that = (ErrorResponse) o;
        return Objects.equals(error, that.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("error", error).toString();
    }

    /**
     * The nested object under "error"; its JSON names use snake case while the Java names use
     * camel case.
     */
    public static class Error {

        private final String message;
        private final String errorCode;
        private final String errorId;

        private Error(String message, String errorCode, String errorId) {
            this.message = message;
            this.errorCode = errorCode;
            this.errorId = errorId;
        }

        @JsonCreator
        public static Error create(@JsonProperty("message") String message,
                @JsonProperty("error_code") String errorCode, @JsonProperty("error_id") String errorId) {
            return new Error(message, errorCode, errorId);
        }

        @JsonProperty("message")
        public String getMessage() {
            return message;
        }

        @JsonProperty("error_code")
        public String getErrorCode() {
            return errorCode;
        }

        @JsonProperty("error_id")
        public String getErrorId() {
            return errorId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Error e = (Error) o;
            // Compares all three fields, so two errors with the same message but different ids
            // differ; hashCode below uses the same three fields to stay consistent.
            return Objects.equals(getMessage(), e.getMessage())
                    && Objects.equals(getErrorCode(), e.getErrorCode())
                    && Objects.equals(getErrorId(), e.getErrorId());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getMessage(), getErrorCode(), getErrorId());
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("message", message)
                    .add("errorCode", errorCode)
                    .add("errorId", errorId)
                    .toString();
        }
    }
}
