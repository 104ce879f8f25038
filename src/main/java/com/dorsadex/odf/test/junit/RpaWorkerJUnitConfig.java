/*
 * Deprecated meta-annotation with the same WorkerTestExtension and IacDeveloperCondition pair as
 * IacDeveloperJUnitConfig, but without a host attribute. It is also marked @Disabled, so JUnit
 * skips every class that uses it and reports the given reason. Its classes attribute aliases
 * ContextConfiguration's and defaults to IacDeveloperConfiguration.
 */
package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.IacDeveloperConfiguration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.Extensions;
import org.springframework.core.annotation.AliasFor;
import org.springframework.test.context.ContextConfiguration;

/**
 * This meta-annotation uses configuration with RPA worker
 * and tests not entirely automated.
 */
@Deprecated
@Disabled("Required manual run with IAC Developer installed and launched")
@Extensions({
        @ExtendWith(WorkerTestExtension.class),
        @ExtendWith(IacDeveloperCondition.class)
})
@ContextConfiguration
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RpaWorkerJUnitConfig {

    @AliasFor(annotation = ContextConfiguration.class)
    Class<?>[] classes() default {IacDeveloperConfiguration.class};

}
