// Stand-in for the bot runtime, which is not available here: the result of one bot task run.
package com.dorsadex.studio.bot.api;

import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.studio.bot.model.ExecutionStatus;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.util.List;

public class ExecutionResult {

    private final ExecutionStatus status;
    private final List<String> errorMessages;
    private final LaunchSettings launchSettings;
    private final CsvContent outputData;

    public ExecutionResult(ExecutionStatus status, List<String> errorMessages, LaunchSettings launchSettings,
                           CsvContent outputData) {
        this.status = status;
        this.errorMessages = errorMessages;
        this.launchSettings = launchSettings;
        this.outputData = outputData;
    }

    public ExecutionStatus getStatus() {
        return status;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public LaunchSettings getLaunchSettings() {
        return launchSettings;
    }

    public CsvContent getOutputData() {
        return outputData;
    }
}
