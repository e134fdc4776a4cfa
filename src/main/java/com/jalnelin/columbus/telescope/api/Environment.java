package com.jalnelin.columbus.telescope.api;

/**
 * Environment indicates whether this object was created in production or
 * not.
 */
public enum Environment {
    /**
     * Serialized by constant name, so renaming a constant changes its JSON value.
     */
    PRODUCTION, STAGE
}
