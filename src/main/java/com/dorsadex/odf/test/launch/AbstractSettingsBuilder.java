/*
 * Base for nested settings builders: it keeps the parent LaunchSettingsBuilder, makes subclasses
 * write their values into a target object in build, and resolves resource paths, failing with
 * IllegalArgumentException when nothing is found.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.test.ProjectResource;

import java.nio.file.Path;

abstract class AbstractSettingsBuilder<T> {

    protected final LaunchSettingsBuilder parentBuilder;

    AbstractSettingsBuilder(LaunchSettingsBuilder parentBuilder) {
        this.parentBuilder = parentBuilder;
    }

    abstract void build(T settings);

    Path findResourceOrThrowException(String path) {
        return new ProjectResource(path)
            .findPath()
            .orElseThrow(() -> new IllegalArgumentException(String.format("Unable to find resource '%s' in classpath or inside current project", path)));
    }
}
