// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;

public class BotTaskDataSettings {

    private BotTask mainConfig;
    private Path outputDataFolder;
    private String outputDataFileName;
    private Set<MavenDependency> mavenDependencies;
    private boolean serializeDependencies;

    public BotTask getMainConfig() {
        return mainConfig;
    }

    public void setMainConfig(BotTask mainConfig) {
        this.mainConfig = mainConfig;
    }

    public File getOutputDataFolder() {
        return outputDataFolder.toFile();
    }

    public void setOutputDataFolder(Path outputDataFolder) {
        this.outputDataFolder = outputDataFolder;
    }

    public String getOutputDataFileName() {
        return outputDataFileName;
    }

    public void setOutputDataFileName(String outputDataFileName) {
        this.outputDataFileName = outputDataFileName;
    }

    public Set<MavenDependency> getMavenDependencies() {
        return mavenDependencies;
    }

    public void setMavenDependencies(Set<MavenDependency> mavenDependencies) {
        this.mavenDependencies = mavenDependencies;
    }

    public boolean isSerializeDependencies() {
        return serializeDependencies;
    }

    public void setSerializeDependencies(boolean serializeDependencies) {
        this.serializeDependencies = serializeDependencies;
    }
}
