/*
 * Supplies the base LaunchSettings that a new launch builder starts from.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

@FunctionalInterface
public interface SettingsProvider {
    LaunchSettings settings();
}
