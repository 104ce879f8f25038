/*
 * Creates LaunchSettingsBuilder instances from a base settings source and decides how Maven
 * dependencies are resolved for them. Each call to builder asks the SettingsProvider for settings
 * and wraps the DependenciesProvider in a function that can skip dependency resolution.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.test.WorkerType;
import com.dorsadex.studio.bot.api.DependenciesProvider;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.MavenDependency;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.function.Function;

public final class LaunchSettingsFactory {

    private final SettingsProvider settingsProvider;
    private final DependenciesProvider dependenciesProvider;
    private final WorkerType workerType;

    public LaunchSettingsFactory(SettingsProvider settingsProvider,
                                 DependenciesProvider dependenciesProvider,
                                 WorkerType workerType) {
        this.settingsProvider = settingsProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.workerType = workerType;
    }

    public LaunchSettingsBuilder builder() {
        LaunchSettings settings = settingsProvider.settings();
        // Read once when the builder is created. The function below uses this captured flag, not
        // the flag's current value in the settings.
        boolean pf4jEnabled = settings.getClassloaderSettings().isPf4jEnabled();

        Function<File, Set<MavenDependency>> provider = file -> {
            // Only an in-memory worker without PF4J class loading gets an empty dependency set;
            // every other combination delegates to the DependenciesProvider.
            if (workerType == WorkerType.IN_MEMORY && !pf4jEnabled) {
                return Collections.emptySet();
            }
            return dependenciesProvider.get(file);
        };
        return new LaunchSettingsBuilder(settings, provider);
    }

}
