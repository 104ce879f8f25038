package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.IacDeveloperConfiguration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.Extensions;
import org.springframework.core.annotation.AliasFor;
import org.springframework.test.context.ContextConfiguration;

/**
 * This meta-annotation uses configuration with the {@link IacDeveloperConfiguration}
 * and tests can be manually run on Windows if the IAC Developer is ready
 */
@Extensions({
        @ExtendWith(WorkerTestExtension.class),
        @ExtendWith(IacDeveloperCondition.class)
})
@ContextConfiguration
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IacDeveloperJUnitConfig {

    // Aliased to ContextConfiguration.classes, so a test can replace the Spring configuration
    // through this annotation.
    @AliasFor(annotation = ContextConfiguration.class)
    Class<?>[] classes() default {IacDeveloperConfiguration.class};

    // Read by AmqpBrokerHostPostProcessor; an empty value leaves the amqp.broker.host property
    // untouched.
    String host() default "localhost";

}
