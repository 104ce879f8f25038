/*
 * Fills the OCR and S3 sections of the launch settings from Spring properties injected into the
 * fields, overwriting whatever those sections held and returning the same settings object.
 */
package com.dorsadex.odf.test.launch.settings;

import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.OcrSettings;
import com.dorsadex.studio.bot.model.S3Settings;

import org.springframework.beans.factory.annotation.Value;

public class IacDeveloperSettingsConfigurator implements SettingsConfigurator {

    /**
     * These fields are filled by Spring only when this class is a managed bean; built directly
     * with new, they keep null and 0.
     */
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

    @Override
    public LaunchSettings configure(LaunchSettings settings) {
        OcrSettings ocrSettings = settings.getOcrSettings();
        ocrSettings.setApiBaseUrl(this.ocrApiEndpoint);
        // The polling interval and the waiting timeout are passed on as plain counts of seconds
        // from the properties.
        ocrSettings.setCheckCompletionStatus(this.ocrCompletionPollingIntervalSeconds);
        ocrSettings.setCompleteWaitingTime(this.ocrWaitingTimeoutSeconds);

        S3Settings s3Settings = settings.getS3Settings();
        s3Settings.setEndpointUrl(s3Endpoint);
        s3Settings.setAccessKey(s3AccessKey);
        s3Settings.setSecretKey(s3SecretKey);

        return settings;
    }

}
