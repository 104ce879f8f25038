/*
 * Counts how often LaunchSettingsFactory asks the DependenciesProvider for the project's
 * dependencies while building settings. The stub provider counts calls and returns an empty set,
 * and the settings provider sets only the pf4j flag. Only an in-memory worker with pf4j off skips
 * the lookup; turning pf4j on, or using an IACD worker, gives exactly one lookup per build.
 */
package com.dorsadex.odf.test.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorsadex.odf.test.WorkerType;
import com.dorsadex.studio.bot.api.DependenciesProvider;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.MavenDependency;

import java.io.File;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class LaunchSettingsFactoryTest {

    @Test
    void dependenciesAreAskedForUnlessInMemoryWithoutPf4j() {
        assertEquals(0, dependencyLookups(WorkerType.IN_MEMORY, false));
        assertEquals(1, dependencyLookups(WorkerType.IN_MEMORY, true));
        assertEquals(1, dependencyLookups(WorkerType.IACD, false));
    }

    private static int dependencyLookups(WorkerType workerType, boolean pf4jEnabled) {
        final AtomicInteger lookups = new AtomicInteger();
        final DependenciesProvider dependencies = new DependenciesProvider() {
            @Override
            public Set<MavenDependency> get(File projectDirectory) {
                lookups.incrementAndGet();
                return Set.of();
            }
        };
        // A fresh LaunchSettings object on each call, differing only in the pf4j flag under test.
        final SettingsProvider settingsProvider = () -> {
            final LaunchSettings settings = new LaunchSettings();
            settings.getClassloaderSettings().setPf4jEnabled(pf4jEnabled);
            return settings;
        };
        new LaunchSettingsFactory(settingsProvider, dependencies, workerType).builder().botTask("bot-task.xml").build();
        return lookups.get();
    }
}
