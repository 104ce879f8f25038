// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

import java.nio.file.Path;

public class InputDataSettings {

    private Path inputDataFilePath;
    private int startIndex;
    private int endIndex;
    private boolean processAll = true;

    public Path getInputDataFilePath() {
        return inputDataFilePath;
    }

    public void setInputDataFilePath(Path inputDataFilePath) {
        this.inputDataFilePath = inputDataFilePath;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean isProcessAll() {
        return processAll;
    }

    public void setProcessAll(boolean processAll) {
        this.processAll = processAll;
    }
}
