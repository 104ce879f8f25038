/*
 * Builds launch settings by starting from a new LaunchSettings and passing it through each
 * configurator in the collection's iteration order, so later configurators overwrite fields set by
 * earlier ones.
 */
package com.dorsadex.odf.test.launch.settings;

import com.dorsadex.odf.test.launch.SettingsProvider;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.util.Collection;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsProviderChain implements SettingsProvider {

    private static final Logger logger = LoggerFactory.getLogger(SettingsProviderChain.class);

    private final Collection<SettingsConfigurator> configurators;

    public SettingsProviderChain(Collection<SettingsConfigurator> configurators) {
        this.configurators = configurators;
        // The guard skips building the list of class names when info logging is off.
        if (logger.isInfoEnabled()) {
            logger.info("Enabled configurators: {}", configurators.stream()
                    .map(SettingsConfigurator::getClass)
                    .map(Class::getName)
                    .collect(Collectors.joining(", ")));
        }
    }

    @Override
    public LaunchSettings settings() {
        LaunchSettings settings = new LaunchSettings();
        for (SettingsConfigurator configurator : configurators) {
            // The returned object is carried forward to the next configurator; an empty collection
            // yields a default LaunchSettings.
            settings = configurator.configure(settings);
        }
        return settings;
    }

}
