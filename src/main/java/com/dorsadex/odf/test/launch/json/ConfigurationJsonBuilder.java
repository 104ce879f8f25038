package com.dorsadex.odf.test.launch.json;

import com.jayway.jsonpath.DocumentContext;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * The builder which helps to assemble a JSON document required for configuration initializer.
 */
public interface ConfigurationJsonBuilder {

    /**
     * Uses the provided value as a JSON document.
     *
     * @param json the JSON document
     * @return the builder
     */
    ConfigurationJsonBuilder withJson(String json);

    /**
     * Uses the content of the provided path to file as a JSON document.
     *
     * @param jsonFile the path to JSON document
     * @return the builder
     */
    ConfigurationJsonBuilder withJson(Path jsonFile);

    /**
     * Uses the content of the provided file as a JSON document.
     *
     * @param jsonFile the JSON document
     * @return the builder
     */
    ConfigurationJsonBuilder withJson(File jsonFile);

    /**
     * Adds the value at the specified JSON path. The added value is manually applied before
     * the transformations are applied.
     *
     * @param jsonPath the JSON path
     * @param value    the value
     * @return the builder
     */
    ConfigurationJsonBuilder withValue(String jsonPath, Object value);

    /**
     * Adds the transformation to be applied on the JSON. The transformation is applied after
     * any manually added values are applied.
     *
     * @param jsonPathTransformation the transformation
     * @return the builder
     */
    ConfigurationJsonBuilder withTransformation(Consumer<DocumentContext> jsonPathTransformation);

}
