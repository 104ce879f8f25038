// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

import java.nio.file.Path;

import org.apache.commons.io.FilenameUtils;

public class BotTask {

    private final Path path;

    public BotTask(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public String getShortName() {
        return FilenameUtils.getBaseName(path.getFileName().toString());
    }
}
