/*
 * Pairs an execution result with the file its output data was saved to; each getOutputData call
 * builds a new OutputData from both.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.api.ExecutionResult;

import java.io.File;

public final class BotTaskResult {

    private final ExecutionResult executionResult;
    private final File outputDataFile;

    BotTaskResult(ExecutionResult executionResult, File outputDataFile) {
        this.executionResult = executionResult;
        this.outputDataFile = outputDataFile;
    }

    public OutputData getOutputData() {
        return new OutputData(executionResult.getOutputData(), outputDataFile);
    }
}
