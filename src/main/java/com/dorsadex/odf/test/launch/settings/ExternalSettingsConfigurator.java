/*
 * Copies the pf4j flag, the cache flag and the whitelisted packages from ExternalProperties onto
 * the classloader section of the launch settings, changing that section in place and returning the
 * same settings object.
 */
package com.dorsadex.odf.test.launch.settings;

import com.dorsadex.odf.test.launch.ExternalProperties;
import com.dorsadex.studio.bot.model.ClassloaderSettings;
import com.dorsadex.studio.bot.model.LaunchSettings;

public class ExternalSettingsConfigurator implements SettingsConfigurator {

    private final ExternalProperties externalProperties;

    public ExternalSettingsConfigurator(ExternalProperties externalProperties) {
        this.externalProperties = externalProperties;
    }

    @Override
    public LaunchSettings configure(LaunchSettings settings) {
        // Mutates the existing ClassloaderSettings instance held by the settings rather than
        // creating a new one.
        ClassloaderSettings classloaderSettings = settings.getClassloaderSettings();
        classloaderSettings.setPf4jEnabled(this.externalProperties.isPf4jEnabled());
        classloaderSettings.setCacheEnabled(this.externalProperties.isCacheEnabled());
        classloaderSettings.setWhitelistPackages(this.externalProperties.getWhitelistPackages());
        return settings;
    }
}
