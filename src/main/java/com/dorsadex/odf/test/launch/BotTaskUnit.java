/*
 * Fluent contract for configuring and running one bot task; each with-method returns a BotTaskUnit
 * for chaining, and buildAndRun executes the task and returns its output.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.test.launch.json.ConfigurationJsonBuilder;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;
import java.util.function.Consumer;

public interface BotTaskUnit {

    BotTaskUnit withS3(Consumer<S3SettingsBuilder> s3Settings);

    BotTaskUnit withOcr(Consumer<OcrSettingsBuilder> ocrSettings);

    BotTaskUnit withSecureEntries(Consumer<SecureEntriesBuilder> secureEntriesSettings);

    BotTaskUnit withInputData(InputData inputData);

    BotTaskUnit withRunId(String runId);

    /**
     * BaseBotTaskUnit rejects null here and keeps one minute as the default.
     */
    BotTaskUnit withTimeout(Duration timeout);

    BotTaskUnit withCustomSettings(Consumer<LaunchSettings> customSettings);

    BotTaskUnit withCustomAttribute(String key, Object value);

    BotTaskUnit withDigitalWorkerConfigurationId(Long configurationId);

    BotTaskUnit withDigitalWorkerConfigurationJson(String configurationJson);

    /**
     * In BaseBotTaskUnit this consumer takes precedence over a JSON string given to the other
     * overload.
     */
    BotTaskUnit withDigitalWorkerConfigurationJson(Consumer<ConfigurationJsonBuilder> configurationJsonSettings);

    BotTaskUnit withDigitalWorkerInformation(Consumer<DigitalWorkerInformationBuilder> digitalWorkerInformation);

    OutputData buildAndRun();

}
