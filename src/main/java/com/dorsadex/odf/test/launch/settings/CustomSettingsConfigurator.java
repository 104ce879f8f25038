package com.dorsadex.odf.test.launch.settings;

/**
 * Custom configurator which can specify launch parameters using Java native syntax.
 */
@FunctionalInterface
public interface CustomSettingsConfigurator extends SettingsConfigurator {

}
