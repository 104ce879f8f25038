/*
 * Collects a base JSON text, path-to-value overrides and document transformations; build merges
 * them into one string through JsonPathWriter, applying values in insertion order before any
 * transformation.
 */
package com.dorsadex.odf.test.launch.json;

import com.jayway.jsonpath.DocumentContext;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class JsonPathConfigurationBuilder implements ConfigurationJsonBuilder {

    /**
     * Each withJson call replaces the previous text; stays null until one is made.
     */
    private String json;
    /**
     * LinkedHashMap keeps insertion order; a repeated path replaces its value but keeps its first
     * position.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final List<Consumer<DocumentContext>> transformations = new ArrayList<>();

    @Override
    public ConfigurationJsonBuilder withJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    public ConfigurationJsonBuilder withJson(Path jsonFile) {
        try {
            // Reads the whole file as UTF-8; an IOException becomes an UncheckedIOException naming
            // the path.
            this.json = new String(Files.readAllBytes(jsonFile), StandardCharsets.UTF_8);
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Unable to read JSON file: %s", jsonFile), e);
        }
    }

    @Override
    public ConfigurationJsonBuilder withJson(File jsonFile) {
        return withJson(jsonFile.toPath());
    }

    @Override
    public ConfigurationJsonBuilder withValue(String jsonPath, Object value) {
        // The path must not be null, but a null value is stored and later written as is.
        this.values.put(Objects.requireNonNull(jsonPath, "JSON path must not be null"), value);
        return this;
    }

    @Override
    public ConfigurationJsonBuilder withTransformation(Consumer<DocumentContext> jsonPathTransformation) {
        this.transformations.add(Objects.requireNonNull(jsonPathTransformation,
                "JSON path transformation must not be null"));
        return this;
    }

    public String build() {
        // Transformations alone still fail here when no base JSON was given.
        if (this.json == null && this.values.isEmpty()) {
            throw new IllegalArgumentException("Either JSON or at least one value must be specified");
        }
        // With nothing to apply, the text is returned without parsing, even if it is not valid
        // JSON.
        if (this.values.isEmpty() && this.transformations.isEmpty()) {
            return this.json;
        }
        // Example: base {"a":1} with withValue("a", 2) sets $.a and yields {"a":2}; with no base
        // JSON the values go into an empty object.
        JsonPathWriter writer = new JsonPathWriter(this.json == null ? "{}" : this.json);
        this.values.forEach(writer::set);
        this.transformations.forEach(writer::set);
        return writer.toJson();
    }
}
