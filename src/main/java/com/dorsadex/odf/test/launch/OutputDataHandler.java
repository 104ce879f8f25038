/*
 * Writes a bot run's CSV output data to a file whose folder and name come from the run's bot task
 * settings. saveToFile chooses the file name and resolves the target file, then saveOutputData
 * creates the file and writes the CSV content.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvWriter;
import com.dorsadex.studio.bot.api.ExecutionResult;
import com.dorsadex.studio.bot.model.BotTaskDataSettings;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class OutputDataHandler {

    private final Supplier<String> randomFileName;

    public OutputDataHandler() {
        // The default name is a random UUID with a ".csv" suffix. The package-visible constructor
        // allows a fixed name to be supplied instead.
        this(() -> String.format("%s.csv", UUID.randomUUID().toString()));
    }

    OutputDataHandler(Supplier<String> randomFileName) {
        this.randomFileName = randomFileName;
    }

    public File saveToFile(ExecutionResult executionResult) {
        BotTaskDataSettings settings = executionResult.getLaunchSettings().getBotTaskDataSettings();
        // A configured name that is null or empty falls back to a freshly generated random name.
        String fileName = Optional.ofNullable(settings.getOutputDataFileName())
                .filter(StringUtils::isNotEmpty)
                .orElseGet(randomFileName);
        File outputDataFile = new File(settings.getOutputDataFolder(), fileName);
        saveOutputData(executionResult.getOutputData(), outputDataFile);

        return outputDataFile;
    }

    /**
     * touch makes sure the target file exists before CsvWriter writes to it. Any IOException is
     * rethrown as an unchecked IllegalStateException naming the file.
     */
    private void saveOutputData(CsvContent csvContent, File targetFile) {
        try {
            FileUtils.touch(targetFile);
            new CsvWriter().writeFile(csvContent, targetFile);
        } catch (IOException e) {
            throw new IllegalStateException(String.format("Unable to save output data to file: '%s'", targetFile), e);
        }

    }

}
