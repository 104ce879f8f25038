package com.dorsadex.odf.test.launch.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.spi.json.JacksonJsonProvider;
import com.jayway.jsonpath.spi.mapper.JacksonMappingProvider;

import java.util.function.Consumer;

/**
 * A JSON document writer based on <a href="https://github.com/json-path/JsonPath">JSON Path</a>.
 * The access path does not need the {@code $.} prefix, and a missing path does not cause an exception.
 */
class JsonPathWriter {

    private static final String DATA_PREFIX = "$.";

    private final DocumentContext documentContext;

    JsonPathWriter(String json) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Ignore unknown properties.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // With SUPPRESS_EXCEPTIONS, reads and writes on paths that do not exist return without
        // throwing instead of failing the whole build.
        Configuration parserConfiguration = Configuration.builder()
                // Missing leaf fields are read as null
                .options(Option.DEFAULT_PATH_LEAF_TO_NULL,
                        // The path to the value might not exist, that's ok
                        Option.SUPPRESS_EXCEPTIONS)
                .jsonProvider(new JacksonJsonProvider(objectMapper))
                .mappingProvider(new JacksonMappingProvider(objectMapper))
                .build();
        this.documentContext = JsonPath.using(parserConfiguration).parse(json);
    }

    JsonPathWriter set(String path, Object value) {
        // Paths are relative to the root unless already prefixed, so "a.b" becomes "$.a.b".
        String jsonPath = path.startsWith(DATA_PREFIX) ? path : DATA_PREFIX + path;
        documentContext.set(jsonPath, value);
        return this;
    }

    /**
     * The transformation gets the live context, so its edits are what toJson serializes; it runs
     * after all path values were set.
     */
    JsonPathWriter set(Consumer<DocumentContext> transformation) {
        transformation.accept(documentContext);
        return this;
    }

    String toJson() {
        return documentContext.jsonString();
    }
}
