/*
 * Builds launch settings from IacDeveloperConfiguration twice, once with the AMQP broker host set
 * to localhost and once with another host, and compares the results. For localhost, the OCR, S3
 * and in-memory H2 datastore settings point at local services, and dependencies are listed but not
 * serialized. For the other host, dependency serialization is on and the datastore URL switches to
 * an H2 TCP URL on localhost in local mode.
 */
package com.dorsadex.odf.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.studio.bot.model.LaunchSettings;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class IacDeveloperModeTest {

    @Test
    void remoteBrokerHostAddsTheRemoteConfigurator() {
        final LaunchSettings local = settingsFor("localhost");
        assertEquals("http://localhost:8090/api", local.getOcrSettings().getApiBaseUrl());
        assertEquals(5, local.getOcrSettings().getCheckCompletionStatus());
        assertEquals("http://localhost:9090", local.getS3Settings().getEndpointUrl());
        assertFalse(local.getBotTaskDataSettings().isSerializeDependencies());
        assertTrue(local.getDataStoreSettings().getUrl().startsWith("jdbc:h2:mem:datastore"));
        assertFalse(local.getBotTaskDataSettings().getMavenDependencies().isEmpty());

        // Any host other than localhost is expected to bring in the remote configurator, whose
        // effects are asserted below.
        final LaunchSettings remote = settingsFor("192.0.2.10");
        assertTrue(remote.getBotTaskDataSettings().isSerializeDependencies());
        assertEquals("jdbc:h2:tcp://localhost:9092/mem:datastore", remote.getDataStoreSettings().getUrl());
        assertTrue(remote.getDataStoreSettings().isLocalMode());
    }

    private static LaunchSettings settingsFor(String brokerHost) {
        // The property is set before the context exists, so the configuration can see it while its
        // beans are built.
        System.setProperty("amqp.broker.host", brokerHost);
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(IacDeveloperConfiguration.class)) {
            // try-with-resources closes the context once the settings are built; the returned
            // LaunchSettings object is used after that.
            return context.getBean(LaunchSettingsFactory.class).builder().botTask("bot-task.xml").build();
        } finally {
            // Cleared in finally so the JVM-wide property never reaches later tests, even when
            // building fails.
            System.clearProperty("amqp.broker.host");
        }
    }
}
