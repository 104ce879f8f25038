/*
 * Turns on dependency serialization in the bot task data settings and overwrites the data store
 * URL, username and password with injected Spring properties, returning the same settings object.
 */
package com.dorsadex.odf.test.launch.settings;

import com.dorsadex.studio.bot.model.DataStoreSettings;
import com.dorsadex.studio.bot.model.LaunchSettings;

import org.springframework.beans.factory.annotation.Value;

/**
 * A {@link SettingsConfigurator} that enables dependency serialization and sets the remote data store connection.
 */
public class RemoteIacDeveloperSettingsConfigurator implements SettingsConfigurator {

    @Value("${ds.datasource.url}")
    private String datasourceUrl;

    @Value("${ds.datasource.username}")
    private String datasourceUsername;

    @Value("${ds.datasource.password}")
    private String datasourcePassword;

    @Override
    public LaunchSettings configure(LaunchSettings settings) {
        // If this runs in a chain after StaticSettingsConfigurator, these values replace its URL
        // and credentials, while the local mode flag stays as that configurator set it.
        settings.getBotTaskDataSettings().setSerializeDependencies(true);

        DataStoreSettings dataStoreSettings = settings.getDataStoreSettings();
        dataStoreSettings.setUrl(datasourceUrl);
        dataStoreSettings.setUsername(datasourceUsername);
        dataStoreSettings.setPassword(datasourcePassword);

        return settings;
    }

}
