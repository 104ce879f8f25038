/*
 * For each created test instance, copies the host attribute of the test class's
 * IacDeveloperJUnitConfig annotation into the amqp.broker.host system property. Classes without
 * the annotation, or with an empty host, leave the property as it was.
 */
package com.dorsadex.odf.test.junit;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.TestInstancePostProcessor;

class AmqpBrokerHostPostProcessor implements TestInstancePostProcessor {

    static final String AMQP_HOST_KEY = "amqp.broker.host";

    @Override
    public void postProcessTestInstance(final Object testInstance, final ExtensionContext context) {
        context.getTestClass()
                .map(testClass -> testClass.getAnnotation(IacDeveloperJUnitConfig.class))
                .map(IacDeveloperJUnitConfig::host)
                .filter(StringUtils::isNotEmpty)
                .ifPresent(value -> System.setProperty(AMQP_HOST_KEY, value));
    }

}
