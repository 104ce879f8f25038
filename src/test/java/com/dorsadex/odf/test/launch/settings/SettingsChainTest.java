/*
 * Checks the order in which LaunchSettingsFactory assembles settings when a test configuration
 * adds its own beans. A qualified initialLaunchSettings supplier gives the starting settings.
 * Values from bot-task-junit.properties are applied on top of those, and
 * CustomSettingsConfigurator beans run last, so each stage can override the stage before it.
 */
package com.dorsadex.odf.test.launch.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.odf.test.InMemoryConfiguration;
import com.dorsadex.odf.test.junit.WorkerJUnitConfig;
import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.studio.bot.model.ClassloaderSettings;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.MavenDependency;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Listing InMemoryConfiguration alongside TheirConfiguration adds these beans to the in-memory
 * setup.
 */
@WorkerJUnitConfig(classes = {InMemoryConfiguration.class, SettingsChainTest.TheirConfiguration.class})
class SettingsChainTest {

    @Configuration
    static class TheirConfiguration {

        @Bean
        @Qualifier("initialLaunchSettings")
        Supplier<LaunchSettings> initialLaunchSettings() {
            return () -> {
                final LaunchSettings settings = new LaunchSettings();
                settings.getDataStoreSettings().setUrl("jdbc:h2:mem:initial");
                settings.getClassloaderSettings().setPf4jEnabled(false);
                return settings;
            };
        }

        @Bean
        CustomSettingsConfigurator noCache() {
            // Turns caching off on the settings it receives and returns that same object.
            return settings -> {
                settings.getClassloaderSettings().setCacheEnabled(false);
                return settings;
            };
        }
    }

    @Test
    void settingsComeFromTheChainInOrder(LaunchSettingsFactory factory) {
        final LaunchSettings settings = factory.builder().botTask("bot-task.xml").build();

        // the initial supplier took the static configurator's place
        assertEquals("jdbc:h2:mem:initial", settings.getDataStoreSettings().getUrl());
        assertFalse(settings.getDataStoreSettings().isLocalMode());
        // bot-task-junit.properties, applied by the external configurator after it
        final ClassloaderSettings classloader = settings.getClassloaderSettings();
        assertTrue(classloader.isPf4jEnabled());
        assertEquals(List.of("com.example.one", "com.example.two"), classloader.getWhitelistPackages());
        // the custom configurator comes last and overrides the file's cache flag
        assertFalse(classloader.isCacheEnabled());
        // with pf4j on, the project's dependencies are asked for
        assertTrue(settings.getBotTaskDataSettings().getMavenDependencies()
                .contains(new MavenDependency("org.junit.jupiter", "junit-jupiter-api", "")));
    }
}
