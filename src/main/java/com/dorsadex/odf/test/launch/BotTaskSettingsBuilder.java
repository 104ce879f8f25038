package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.BotTask;
import com.dorsadex.studio.bot.model.BotTaskDataSettings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import org.apache.commons.io.FilenameUtils;

/**
 * Fills bot task data settings: the output location, the main config XML, and the Maven
 * dependencies of the project directory.
 */
public class BotTaskSettingsBuilder extends AbstractSettingsBuilder<BotTaskDataSettings> {

    private Optional<String> mainConfigPath = Optional.empty();
    private Optional<Path> outputDataPath = Optional.empty();

    BotTaskSettingsBuilder(LaunchSettingsBuilder parentBuilder) {
        super(parentBuilder);
    }

    /**
     * Set path to bot task XML configuration file.
     * @param path path to XML configuration
     * @return current builder
     */
    public BotTaskSettingsBuilder withMainConfig(String path) {
        this.mainConfigPath = Optional.of(path);
        return this;
    }

    /**
     * Set output data path.
     * @param path if absolute path specified then it is resolved as is.
     *             Otherwise output data path is resolved using the following rule: parent project directory/target/test-classes/specified path
     * @return current builder
     */
    public BotTaskSettingsBuilder withOutputDataPath(String path) {
        this.outputDataPath = Optional.of(Paths.get(path));
        return this;
    }

    @Override
    void build(BotTaskDataSettings settings) {
        setOutputDataSettings(settings);
        settings.setMainConfig(new BotTask(getMainConfigFile()));
        // dependenciesProvider is called again on every build.
        settings.setMavenDependencies(parentBuilder.dependenciesProvider.apply(parentBuilder.projectDirectory.toFile()));
    }

    private void setOutputDataSettings(BotTaskDataSettings settings) {
        Path dataPath = getOutputDataPath();
        // Decided by name only: a last segment with an extension counts as a file. For example,
        // "out/result.csv" gives folder out and name result.csv, while "out" is a folder. A
        // directory named "v1.2" counts as a file.
        if (isFile(dataPath)) {
            settings.setOutputDataFolder(dataPath.getParent());
            settings.setOutputDataFileName(dataPath.getFileName().toString());
        } else {
            settings.setOutputDataFolder(dataPath);
        }
    }

    private Path getOutputDataPath() {
        Path targetFolder = this.parentBuilder.projectDirectory.resolve("target/test-classes");
        Path path = this.outputDataPath.orElse(targetFolder);
        // With no path set, this is <project>/target/test-classes. A relative "out" resolves to
        // <project>/target/test-classes/out.
        return path.isAbsolute() ? path : targetFolder.resolve(path);
    }

    private Path getMainConfigFile() {
        // IllegalStateException if withMainConfig was never called. A path that cannot be found
        // gives IllegalArgumentException.
        String path = this.mainConfigPath.orElseThrow(() ->
                new IllegalStateException("Bot task path must be provided"));
        return findResourceOrThrowException(path);
    }

    private static boolean isFile(Path file) {
        return FilenameUtils.indexOfExtension(file.getFileName().toString()) > -1;
    }
}
