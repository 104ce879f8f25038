/*
 * Checks the annotations that choose a worker environment. IacDeveloperCondition enables or
 * disables tests according to the boolean it is built with. Classes carrying
 * IacDeveloperJUnitConfig or RpaWorkerJUnitConfig are reported as skipped off Windows.
 * AmqpBrokerHostPostProcessor copies an annotation's host into the AMQP broker host system
 * property only for classes whose annotation gives one.
 */
package com.dorsadex.odf.test.junit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Optional;

import org.apache.commons.lang3.SystemUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.platform.testkit.engine.EngineTestKit;

class IacDeveloperAnnotationsTest {

    @Test
    void conditionEnablesOnWindowsOnly() {
        final ExtensionContext context = mock(ExtensionContext.class);
        // Built directly, the condition follows its constructor argument: true leaves tests
        // enabled and false disables them.
        assertFalse(new IacDeveloperCondition(true).evaluateExecutionCondition(context).isDisabled());
        assertTrue(new IacDeveloperCondition(false).evaluateExecutionCondition(context).isDisabled());
    }

    @Test
    void annotatedClassesAreSkippedHere() {
        // Not run on Windows, where the two classes are expected to run rather than be skipped.
        assumeFalse(SystemUtils.IS_OS_WINDOWS);
        // Both nested classes go through a separate Jupiter engine run, and each class container
        // must be reported as skipped, two in all.
        EngineTestKit.engine("junit-jupiter").selectors(selectClass(OnIacDeveloper.class), selectClass(OnRpaWorker.class))
                .execute().containerEvents().assertStatistics(stats -> stats.skipped(2));
    }

    @Test
    void brokerHostIsCopiedIntoTheSystemProperty() {
        final ExtensionContext context = mock(ExtensionContext.class);
        try {
            // The RpaWorkerJUnitConfig class sets no host, so the processor leaves the property
            // unset.
            when(context.getTestClass()).thenReturn(Optional.of(OnRpaWorker.class));
            new AmqpBrokerHostPostProcessor().postProcessTestInstance(new Object(), context);
            assertNull(System.getProperty(AmqpBrokerHostPostProcessor.AMQP_HOST_KEY));

            when(context.getTestClass()).thenReturn(Optional.of(OnIacDeveloper.class));
            new AmqpBrokerHostPostProcessor().postProcessTestInstance(new Object(), context);
            // With IacDeveloperJUnitConfig, the annotation's host attribute is written into the
            // property.
            assertEquals("192.0.2.10", System.getProperty(AmqpBrokerHostPostProcessor.AMQP_HOST_KEY));
        } finally {
            // Cleared in finally so the host does not leak into other tests that read the
            // property.
            System.clearProperty(AmqpBrokerHostPostProcessor.AMQP_HOST_KEY);
        }
    }

    @IacDeveloperJUnitConfig(host = "192.0.2.10")
    static class OnIacDeveloper {

        @Test
        void runs() {
        }
    }

    /**
     * RpaWorkerJUnitConfig is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @RpaWorkerJUnitConfig
    static class OnRpaWorker {

        @Test
        void runs() {
        }
    }
}
