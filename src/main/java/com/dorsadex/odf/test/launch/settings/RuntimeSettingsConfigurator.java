/*
 * Redirects the S3 and OCR settings to the mock servers, checking each server's running state at
 * configure time; a server that is not running leaves its section untouched.
 */
package com.dorsadex.odf.test.launch.settings;

import com.dorsadex.odf.test.ocr.OcrMockServer;
import com.dorsadex.odf.test.s3.S3MockServer;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.S3Settings;

/**
 * Points the S3 and OCR settings to the mock servers if they're running.
 */
public class RuntimeSettingsConfigurator implements SettingsConfigurator {

    private final S3MockServer s3MockServer;
    private final OcrMockServer ocrMockServer;

    public RuntimeSettingsConfigurator(S3MockServer s3MockServer, OcrMockServer ocrMockServer) {
        this.s3MockServer = s3MockServer;
        this.ocrMockServer = ocrMockServer;
    }

    @Override
    public LaunchSettings configure(LaunchSettings settings) {
        // The endpoint and both keys change together, so when this runs last in a chain it
        // replaces any S3 values set earlier.
        if (s3MockServer.isRunning()) {
            S3Settings s3Settings = settings.getS3Settings();
            s3Settings.setEndpointUrl(s3MockServer.getEndpoint());
            s3Settings.setAccessKey("key");
            s3Settings.setSecretKey("key");
        }
        if (ocrMockServer.isRunning()) {
            // Only the OCR base URL changes; the polling interval and timeout keep their earlier
            // values.
            settings.getOcrSettings().setApiBaseUrl(ocrMockServer.getApiBaseUrl());
        }
        return settings;
    }

}
