/*
 * Meta-annotation that applies WorkerTestExtension and a Spring ContextConfiguration whose classes
 * default to InMemoryConfiguration. Unlike IacDeveloperJUnitConfig it adds no Windows-only
 * condition, so annotated classes run on any OS.
 */
package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.InMemoryConfiguration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.core.annotation.AliasFor;
import org.springframework.test.context.ContextConfiguration;

/**
 * This meta-annotation uses configuration with {@link InMemoryConfiguration}
 * and tests are fully automated in-memory
 */
@ExtendWith(WorkerTestExtension.class)
@ContextConfiguration
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WorkerJUnitConfig {

    /**
     * Aliased to ContextConfiguration's classes, so a value given here replaces the in-memory
     * default.
     */
    @AliasFor(annotation = ContextConfiguration.class)
    Class<?>[] classes() default {InMemoryConfiguration.class};

}
