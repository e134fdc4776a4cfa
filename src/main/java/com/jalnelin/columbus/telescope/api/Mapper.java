package com.jalnelin.columbus.telescope.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.google.common.collect.ImmutableList;

public class Mapper {
    /**
     * getModules() builds new module objects on every call, so this list holds different instances
     * from those registered in any mapper.
     */
    public static final ImmutableList<Module> MODULES = getModules();

    /**
     * One shared strict mapper. Calling configure on it changes behaviour for every user, so use
     * makeLaxMapper() when a tolerant mapper is needed.
     */
    public static final ObjectMapper INSTANCE = makeStrictMapper();

    private Mapper() {
    }

    private static ImmutableList<Module> getModules() {
        return ImmutableList.of(new JavaTimeModule(), new Jdk8Module());
    }

    /**
     * @return a pre-built ObjectMapper, which will produce an exception if it encounters JSON data to which it cannot map exactly
     */
    public static ObjectMapper makeStrictMapper() {
        // JavaTimeModule is needed for the Instant fields and Jdk8Module for the Optional getters.
        // Without them, mapping those fields fails or gives the wrong shape.
        return new ObjectMapper().registerModules(getModules());
    }

    /**
     * Tolerant version of makeStrictMapper().
     *
     * @return a pre-built ObjectMapper which tolerates superfluous JSON data
     */
    public static ObjectMapper makeLaxMapper() {
        // Builds a new mapper on each call and relaxes only unknown properties. Missing required
        // fields still fail.
        return makeStrictMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
