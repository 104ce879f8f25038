/*
 * Sets the data store to local mode with injected URL and credentials, and points the control
 * tower host and the bot agent port at a local mock server on the injected port, returning the
 * same settings object.
 */
package com.dorsadex.odf.test.launch.settings;

import com.dorsadex.studio.bot.model.ControlTowerSettings;
import com.dorsadex.studio.bot.model.DataStoreSettings;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.RpaSettings;

import org.springframework.beans.factory.annotation.Value;

/**
 * Sets the local datastore settings and points the CT and RPA settings to the local mock server.
 */
public class StaticSettingsConfigurator implements SettingsConfigurator {

    /**
     * The trailing colon gives this placeholder a default, so the property may be absent from the
     * configuration.
     */
    @Value("${local.datastore.tcp.url:}")
    private String datastoreUrl;

    @Value("${local.datastore.username}")
    private String datastoreUsername;

    @Value("${local.datastore.password}")
    private String datastorePassword;

    @Value("${mock.server.port}")
    private int mockServerPort;

    @Value("${mock.server.context.path}")
    private String ctAppContextPath;

    @Override
    public LaunchSettings configure(LaunchSettings settings) {
        DataStoreSettings dataStoreSettings = settings.getDataStoreSettings();
        dataStoreSettings.setUrl(datastoreUrl);
        dataStoreSettings.setUsername(datastoreUsername);
        dataStoreSettings.setPassword(datastorePassword);
        dataStoreSettings.setLocalMode(true);

        ControlTowerSettings ctSettings = settings.getCtSettings();
        ctSettings.setInternalAppHost(String.format("http://localhost:%d", mockServerPort));
        ctSettings.setInternalAppContextPath(ctAppContextPath);

        RpaSettings rpaSettings = settings.getRpaSettings();
        // The relay port is a fixed string literal, not taken from any property.
        rpaSettings.setBotRelayPort("1");
        rpaSettings.setBotAgentPort(String.valueOf(mockServerPort));

        return settings;
    }

}
