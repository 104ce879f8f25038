/*
 * Extends the local settings with RPA, OCR and S3 values read from properties, overwriting what
 * the parent wrote. It calls the parent first and then replaces sections. When the AMQP broker
 * host is not local according to InetUtils.isLocalhost, it also swaps the datastore connection for
 * the ds.datasource values and turns on dependency serialization. Only the one-argument parent
 * constructor is used, so the parent fills no S3 or OCR mock values and this class supplies them.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.test.util.InetUtils;
import com.dorsadex.studio.bot.model.DataStoreSettings;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.OcrSettings;
import com.dorsadex.studio.bot.model.RpaSettings;
import com.dorsadex.studio.bot.model.S3Settings;

import org.springframework.beans.factory.annotation.Value;

/**
 * Provides local settings extended with RPA, OCR and S3 configuration. If the AMQP broker host is not local
 * (see {@link InetUtils#isLocalhost(String)}), the configured datasource is used and dependencies are serialized.
 *
 */
public class ExtendedSettingsProvider extends DefaultSettingsProvider {

    @Value("${ocr.api.base_url}")
    private String ocrApiEndpoint;

    @Value("${ocr.completion.polling.interval.seconds}")
    private int ocrCompletionPollingIntervalSeconds;

    @Value("${ocr.waiting.timeout.seconds}")
    private int ocrWaitingTimeoutSeconds;

    @Value("${s3.endpoint.url}")
    private String s3Endpoint;

    @Value("${s3.access-key}")
    private String s3AccessKey;

    @Value("${s3.secret-key}")
    private String s3SecretKey;

    /**
     * Injected again here because the parent's field of the same property is private.
     */
    @Value("${mock.server.port}")
    private int mockServerPort;

    @Value("${amqp.broker.host}")
    private String amqpBrokerHost;

    @Value("${ds.datasource.url}")
    private String datasourceUrl;

    @Value("${ds.datasource.username}")
    private String datasourceUsername;

    @Value("${ds.datasource.password}")
    private String datasourcePassword;

    public ExtendedSettingsProvider(ExternalProperties externalProperties) {
        super(externalProperties);
    }

    @Override
    public LaunchSettings settings() {
        // The parent runs first so that every later setter overrides its value for the same
        // section.
        LaunchSettings settings = super.settings();

        RpaSettings rpaSettings = settings.getRpaSettings();
        rpaSettings.setBotRelayPort("1");
        // The agent port is the mock server port as text, for example 8089 becomes "8089".
        rpaSettings.setBotAgentPort(String.valueOf(mockServerPort));

        OcrSettings ocrSettings = settings.getOcrSettings();
        ocrSettings.setApiBaseUrl(ocrApiEndpoint);
        ocrSettings.setCheckCompletionStatus(ocrCompletionPollingIntervalSeconds);
        ocrSettings.setCompleteWaitingTime(ocrWaitingTimeoutSeconds);

        S3Settings s3Settings = settings.getS3Settings();
        s3Settings.setEndpointUrl(s3Endpoint);
        s3Settings.setAccessKey(s3AccessKey);
        s3Settings.setSecretKey(s3SecretKey);

        //remote AMQP broker: use the configured datasource
        if (!InetUtils.isLocalhost(amqpBrokerHost)) {
            // In the remote case the datastore fields are replaced, but the local mode flag set by
            // the parent stays true.
            settings.getBotTaskDataSettings().setSerializeDependencies(true);
            DataStoreSettings dataStoreSettings = settings.getDataStoreSettings();
            dataStoreSettings.setUrl(datasourceUrl);
            dataStoreSettings.setUsername(datasourceUsername);
            dataStoreSettings.setPassword(datasourcePassword);
        }
        return settings;
    }
}
