/*
 * Builds the launch settings for a local bot run from Spring-injected properties, an
 * ExternalProperties holder and optional S3 and OCR mock servers. Each call to settings() creates
 * a new LaunchSettings, fills its datastore, control tower, S3, OCR and classloader sections, and
 * returns it. The @Value fields are set by Spring after construction, so settings() is only
 * meaningful once injection is done; before that the strings are null and the port is 0.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.test.ocr.OcrMockServer;
import com.dorsadex.odf.test.s3.S3MockServer;
import com.dorsadex.studio.bot.model.ClassloaderSettings;
import com.dorsadex.studio.bot.model.ControlTowerSettings;
import com.dorsadex.studio.bot.model.DataStoreSettings;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.S3Settings;

import org.springframework.beans.factory.annotation.Value;

/**
 * Provides basic settings while local Bot Run is performed.
 *
 */
public class DefaultSettingsProvider implements SettingsProvider {

    @Value("${local.datastore.tcp.url}")
    private String datastoreUrl;

    @Value("${local.datastore.username}")
    private String datastoreUsername;

    @Value("${local.datastore.password}")
    private String datastorePassword;

    @Value("${mock.server.port}")
    private int mockServerPort;

    @Value("${mock.server.context.path}")
    private String ctAppContextPath;


    private final ExternalProperties externalProperties;
    private final S3MockServer s3MockServer;
    private final OcrMockServer ocrMockServer;

    public DefaultSettingsProvider(ExternalProperties externalProperties) {
        // Passes null for both mock servers, so settings() leaves the S3 and OCR sections as
        // LaunchSettings created them.
        this(externalProperties, null, null);
    }

    public DefaultSettingsProvider(ExternalProperties externalProperties, S3MockServer s3MockServer,
                                   OcrMockServer ocrMockServer) {
        this.externalProperties = externalProperties;
        this.s3MockServer = s3MockServer;
        this.ocrMockServer = ocrMockServer;
    }

    @Override
    public LaunchSettings settings() {
        LaunchSettings settings = new LaunchSettings();

        DataStoreSettings dataStoreSettings = settings.getDataStoreSettings();
        dataStoreSettings.setUrl(datastoreUrl);
        dataStoreSettings.setUsername(datastoreUsername);
        dataStoreSettings.setPassword(datastorePassword);
        // Local mode is set on every call, whatever the URL points to.
        dataStoreSettings.setLocalMode(true);

        ControlTowerSettings ctSettings = settings.getCtSettings();
        ctSettings.setInternalAppHost(String.format("http://localhost:%d", mockServerPort));
        ctSettings.setInternalAppContextPath(ctAppContextPath);

        // S3 is filled only when a mock server was given, using its endpoint and fixed credential
        // strings.
        if (s3MockServer != null) {
            S3Settings s3Settings = settings.getS3Settings();
            s3Settings.setEndpointUrl(s3MockServer.getEndpoint());
            s3Settings.setAccessKey("key");
            s3Settings.setSecretKey("key");
        }

        if (ocrMockServer != null) {
            settings.getOcrSettings().setApiBaseUrl(ocrMockServer.getApiBaseUrl());
        }

        ClassloaderSettings classloaderSettings = settings.getClassloaderSettings();
        // Classloader options are read from ExternalProperties on every call, so a null holder
        // fails here.
        classloaderSettings.setPf4jEnabled(externalProperties.isPf4jEnabled());
        classloaderSettings.setCacheEnabled(externalProperties.isCacheEnabled());
        classloaderSettings.setWhitelistPackages(externalProperties.getWhitelistPackages());

        return settings;
    }
}
