/*
 * Collects a bot launch configuration in steps and writes it into one LaunchSettings object. The
 * constructor locates the project directory and creates one sub-builder per settings section, each
 * holding a reference back to this builder. Callers configure sections through the Consumer
 * methods or the shortcut methods, which only record values. build then makes every sub-builder
 * write into its section of the shared settings and returns that same object. Run id and custom
 * attributes are the exception: they are written into the settings as soon as they are set.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.MavenDependency;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

public final class LaunchSettingsBuilder {

    /**
     * Supplied by the caller and changed in place; build returns this same instance rather than a
     * copy.
     */
    private final LaunchSettings settings;
    final Function<File, Set<MavenDependency>> dependenciesProvider;
    private final BotTaskSettingsBuilder botTaskBuilder;
    private final InputDataSettingsBuilder inputDataBuilder;
    private final S3SettingsBuilder s3Builder;
    private final OcrSettingsBuilder ocrBuilder;
    private final SecureEntriesBuilder secureEntriesBuilder;
    private final DigitalWorkerConfigurationBuilder digitalWorkerConfigurationBuilder;
    private final DigitalWorkerInformationBuilder digitalWorkerInformationBuilder;

    final Path projectDirectory;
    private final String projectName;

    public LaunchSettingsBuilder(LaunchSettings settings, Function<File, Set<MavenDependency>> dependenciesProvider) {
        this.settings = settings;
        this.dependenciesProvider = dependenciesProvider;

        this.projectDirectory = ProjectResource.findProjectDirectory();
        // The project name is the last element of the directory path, so a directory ending in
        // "my-bot" gives "my-bot".
        this.projectName = projectDirectory.getFileName().toString();

        // Every sub-builder is created eagerly, so build can call all of them even for sections
        // the caller never configured.
        this.botTaskBuilder = new BotTaskSettingsBuilder(this);
        this.inputDataBuilder = new InputDataSettingsBuilder(this);
        this.s3Builder = new S3SettingsBuilder(this);
        this.ocrBuilder = new OcrSettingsBuilder(this);
        this.secureEntriesBuilder = new SecureEntriesBuilder(this);
        this.digitalWorkerConfigurationBuilder = new DigitalWorkerConfigurationBuilder(this);
        this.digitalWorkerInformationBuilder = new DigitalWorkerInformationBuilder(this);
    }

    public LaunchSettingsBuilder botTask(Consumer<BotTaskSettingsBuilder> configuration) {
        configuration.accept(botTaskBuilder);
        return this;
    }

    public LaunchSettingsBuilder s3(Consumer<S3SettingsBuilder> configuration) {
        configuration.accept(s3Builder);
        return this;
    }

    public LaunchSettingsBuilder ocr(Consumer<OcrSettingsBuilder> configuration) {
        configuration.accept(ocrBuilder);
        return this;
    }

    public LaunchSettingsBuilder secureEntries(Consumer<SecureEntriesBuilder> configuration) {
        configuration.accept(secureEntriesBuilder);
        return this;
    }

    /**
     * Shortcut for setting only the main bot task configuration, without going through the
     * Consumer form of botTask.
     */
    public LaunchSettingsBuilder botTask(String botTaskPath) {
        botTaskBuilder.withMainConfig(botTaskPath);
        return this;
    }

    public LaunchSettingsBuilder inputData(InputData inputData) {
        inputDataBuilder.withInputData(inputData);
        return this;
    }

    /**
     * Output data has no builder of its own; its path is stored on the bot task builder.
     */
    public LaunchSettingsBuilder outputData(String outputDataPath) {
        botTaskBuilder.withOutputDataPath(outputDataPath);
        return this;
    }

    /**
     * Unlike the section builders, this writes into the settings immediately, so the value is
     * present even before build is called.
     */
    public LaunchSettingsBuilder runId(String runId) {
        settings.setRootRunId(runId);
        return this;
    }

    public LaunchSettingsBuilder customAttributes(Map<String, Object> customAttributes) {
        settings.setCustomAttributes(customAttributes);
        return this;
    }

    public LaunchSettingsBuilder digitalWorkerConfiguration(Consumer<DigitalWorkerConfigurationBuilder> configuration) {
        configuration.accept(digitalWorkerConfigurationBuilder);
        return this;
    }

    public LaunchSettingsBuilder digitalWorkerInformation(Consumer<DigitalWorkerInformationBuilder> information) {
        information.accept(digitalWorkerInformationBuilder);
        return this;
    }

    /**
     * Each sub-builder writes only into its own section object, taken from the settings getters.
     * Calling build again reapplies every recorded value to the same settings.
     */
    public LaunchSettings build() {
        settings.setProjectName(projectName);
        botTaskBuilder.build(settings.getBotTaskDataSettings());
        inputDataBuilder.build(settings.getInputDataSettings());
        s3Builder.build(settings.getS3Settings());
        ocrBuilder.build(settings.getOcrSettings());
        secureEntriesBuilder.build(settings.getSecureProviderSettings());
        digitalWorkerConfigurationBuilder.build(settings.getDigitalWorkerConfiguration());
        digitalWorkerInformationBuilder.build(settings.getDigitalWorkerInformation());

        return settings;
    }

}
