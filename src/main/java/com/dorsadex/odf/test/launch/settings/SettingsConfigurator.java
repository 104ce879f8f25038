package com.dorsadex.odf.test.launch.settings;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * An entity that can modify the launch settings in order to achieve certain purpose.
 */
@FunctionalInterface
public interface SettingsConfigurator {

    /**
     * Applies the {@code settings} arguments to the existing {@link LaunchSettings} instance.
     *
     * @param settings the instance representing user specified launch settings
     * @return the same launch settings object. This method should always return the same object received from the
     * method argument
     */
    LaunchSettings configure(LaunchSettings settings);

}
