// Stand-in for the bot runtime's engine, which is not available here and is not rebuilt: it checks
// that the bot task XML is readable and gives back the input rows of the launch settings as output.
package com.dorsadex.studio.bot.api;

import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.studio.bot.model.ExecutionStatus;
import com.dorsadex.studio.bot.model.InputDataSettings;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.dorsadex.studio.bot.model.TableData;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.xml.sax.SAXException;

public class BotTaskExecutor {

    public ExecutionResult execute(LaunchSettings settings) {
        final Path mainConfig = settings.getBotTaskDataSettings().getMainConfig().getPath();
        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mainConfig.toFile());
        } catch (IOException | SAXException | ParserConfigurationException e) {
            final String message = String.format("Unable to read bot task '%s': %s", mainConfig, e.getMessage());
            return new ExecutionResult(ExecutionStatus.FAILURE, List.of(message), settings,
                    new CsvContent(List.of(), List.of()));
        }
        return new ExecutionResult(ExecutionStatus.SUCCESS, List.of(), settings, output(settings.getInputDataSettings()));
    }

    public Future<ExecutionResult> executeAsync(LaunchSettings settings) {
        return CompletableFuture.supplyAsync(() -> execute(settings));
    }

    private static CsvContent output(InputDataSettings input) {
        if (input.getInputDataFilePath() == null) {
            return new CsvContent(List.of(), List.of());
        }
        final TableData table = readCsv(input.getInputDataFilePath());
        List<List<String>> rows = table.getRows();
        if (!input.isProcessAll()) {
            rows = rows.subList(input.getStartIndex(), Math.min(input.getEndIndex() + 1, rows.size()));
        }
        return new CsvContent(table.getHeaders(), rows);
    }

    static TableData readCsv(Path file) {
        try (Reader reader = Files.newBufferedReader(file);
             CSVParser parser = CSVFormat.DEFAULT.builder().setHeader().build().parse(reader)) {
            final List<List<String>> rows = parser.stream().map(CSVRecord::toList).collect(Collectors.toList());
            return new TableData(parser.getHeaderNames(), Collections.unmodifiableList(rows));
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Unable to read CSV file '%s'", file), e);
        }
    }
}
