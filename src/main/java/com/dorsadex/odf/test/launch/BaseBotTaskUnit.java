/*
 * Configures one bot task run fluently: each with-method only stores its argument and returns the
 * same unit, and nothing is built until buildAndRun. configureSettings gets a
 * LaunchSettingsBuilder from the factory, feeds it the stored values, builds LaunchSettings and
 * finally lets a custom consumer modify the built object. buildAndRun passes those settings and
 * the stored timeout to the worker agent and returns the output data. A repeated with-call
 * replaces the earlier value, except custom attributes, which accumulate by key.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.test.launch.json.ConfigurationJsonBuilder;
import com.dorsadex.odf.test.launch.json.JsonPathConfigurationBuilder;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

public class BaseBotTaskUnit implements BotTaskUnit {

    private final LaunchSettingsFactory settingsFactory;
    private final WorkerAgent workerAgent;
    private final String botTaskPath;
    /**
     * Insertion-ordered; the same map is handed to the builder on every configureSettings call.
     */
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();

    /**
     * Null means not configured, and configureSettings skips null values so the builder's own
     * defaults stay in place.
     */
    private Consumer<S3SettingsBuilder> s3Settings;
    private Consumer<OcrSettingsBuilder> ocrSettings;
    private Consumer<SecureEntriesBuilder> secureEntriesSettings;
    private InputData inputData;
    private String runId;
    /**
     * One minute unless replaced; null is rejected by withTimeout, and zero or negative values are
     * rejected by BasicWorkerAgent at run time.
     */
    private Duration timeout = Duration.ofMinutes(1);
    private Long digitalWorkerConfigurationId;
    /**
     * Used only when configurationJsonSettings is null; getConfigurationJson prefers the consumer
     * when both are set.
     */
    private String digitalWorkerConfigurationJson;
    private Consumer<ConfigurationJsonBuilder> configurationJsonSettings;
    private Consumer<LaunchSettings> customSettings;
    private Consumer<DigitalWorkerInformationBuilder> digitalWorkerInformation;

    public BaseBotTaskUnit(LaunchSettingsFactory settingsFactory, WorkerAgent workerAgent, String botTaskPath) {
        this.settingsFactory = settingsFactory;
        this.workerAgent = workerAgent;
        this.botTaskPath = botTaskPath;
    }

    @Override
    public BotTaskUnit withS3(Consumer<S3SettingsBuilder> s3Settings) {
        this.s3Settings = s3Settings;
        return this;
    }

    @Override
    public BotTaskUnit withOcr(Consumer<OcrSettingsBuilder> ocrSettings) {
        this.ocrSettings = ocrSettings;
        return this;
    }

    @Override
    public BotTaskUnit withSecureEntries(Consumer<SecureEntriesBuilder> secureEntriesSettings) {
        this.secureEntriesSettings = secureEntriesSettings;
        return this;
    }

    @Override
    public BotTaskUnit withInputData(InputData inputData) {
        this.inputData = inputData;
        return this;
    }

    @Override
    public BotTaskUnit withRunId(String runId) {
        this.runId = runId;
        return this;
    }

    @Override
    public BotTaskUnit withTimeout(Duration timeout) {
        // Fails at configuration time with NullPointerException instead of later during the run.
        this.timeout = Objects.requireNonNull(timeout);
        return this;
    }

    @Override
    public BotTaskUnit withCustomSettings(Consumer<LaunchSettings> customSettings) {
        this.customSettings = customSettings;
        return this;
    }

    @Override
    public BotTaskUnit withCustomAttribute(String key, Object value) {
        // Putting an existing key again overwrites its value but keeps its original position.
        customAttributes.put(key, value);
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationId(Long configurationId) {
        digitalWorkerConfigurationId = configurationId;
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationJson(String configurationJson) {
        digitalWorkerConfigurationJson = configurationJson;
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationJson(Consumer<ConfigurationJsonBuilder> configurationJsonSettings) {
        this.configurationJsonSettings = configurationJsonSettings;
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerInformation(Consumer<DigitalWorkerInformationBuilder> digitalWorkerInformation) {
        this.digitalWorkerInformation = digitalWorkerInformation;
        return this;
    }

    @Override
    public OutputData buildAndRun() {
        LaunchSettings settings = configureSettings();
        // Uses the timed run, so a non-successful task raises AssertionError and an exceeded
        // timeout raises IllegalStateException.
        return workerAgent.run(settings, timeout).getOutputData();
    }

    protected LaunchSettings configureSettings() {
        // The bot task path and custom attributes are applied on every call, even when the map is
        // empty.
        LaunchSettingsBuilder builder = settingsFactory.builder()
                .botTask(botTaskPath)
                .customAttributes(customAttributes);
        Optional.ofNullable(s3Settings).ifPresent(builder::s3);
        Optional.ofNullable(ocrSettings).ifPresent(builder::ocr);
        Optional.ofNullable(secureEntriesSettings).ifPresent(builder::secureEntries);
        Optional.ofNullable(inputData).ifPresent(builder::inputData);
        Optional.ofNullable(runId).ifPresent(builder::runId);
        Optional.ofNullable(digitalWorkerInformation).ifPresent(builder::digitalWorkerInformation);

        // Applied on every call, so when neither an id nor JSON was set the configuration builder
        // receives nulls for both.
        builder.digitalWorkerConfiguration(cfg -> {
            cfg.withConfigurationId(digitalWorkerConfigurationId);
            cfg.withConfigurationJson(getConfigurationJson());
        });

        LaunchSettings settings = builder.build();
        // Runs after build, so its changes act on the returned object and cannot be overwritten by
        // the builder steps above.
        Optional.ofNullable(customSettings).ifPresent(custom -> custom.accept(settings));
        return settings;
    }

    private String getConfigurationJson() {
        // A fresh JSON builder is used and the consumer runs again on each call, so repeated
        // configureSettings calls rebuild the JSON.
        if (configurationJsonSettings != null) {
            JsonPathConfigurationBuilder jsonBuilder = new JsonPathConfigurationBuilder();
            configurationJsonSettings.accept(jsonBuilder);
            return jsonBuilder.build();
        }
        return digitalWorkerConfigurationJson;
    }

}
