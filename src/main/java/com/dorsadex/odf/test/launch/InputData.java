package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.tools.csv.TemporaryFiles;
import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvWriter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.stream.Collectors;

/**
 * <p>
 * Object to hold input data ({@code main.csv}) used in bot task execution. This object should be passed to execution launch settings.
 * </p>
 * <p>
 * Can also limit the list to process for resource type input data.
 * </p>
 */
public class InputData {

    /**
     * Holds only a path. The file is not opened or checked for existence here.
     */
    private final String inputFilePath;
    /**
     * Start and end are either both present or both empty. No check ensures start <= end or that
     * they are non-negative.
     */
    private final OptionalInt startIndex;
    private final OptionalInt endIndex;

    private InputData(String inputFilePath, OptionalInt startIndex, OptionalInt endIndex) {
        this.inputFilePath = inputFilePath;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    private InputData(String inputFilePath) {
        this(inputFilePath, OptionalInt.empty(), OptionalInt.empty());
    }

    /**
     * Build object to hold input data from {@code main.csv} file.
     *
     * @param inputFilePath input file path (resource)
     * @return input data object, note that this object holds only a path to input file
     */
    public static InputData fromResource(String inputFilePath) {
        Objects.requireNonNull(inputFilePath, "Input file path is null");
        return new InputData(inputFilePath);
    }

    /**
     * Build object to hold input data from {@code main.csv} file.
     *
     * @param inputFile the input main.csv file to use
     * @return input data object, note that this object holds only a path to input file
     */
    public static InputData fromResource(File inputFile) {
        Objects.requireNonNull(inputFile, "Input file is null");
        // Made absolute against the working directory at the time of the call.
        return new InputData(inputFile.getAbsolutePath());
    }

    /**
     * Build object to hold input data from {@code main.csv} file.
     *
     * @param inputFilePath input file path (resource)
     * @param startIndex start index of input data to process
     * @param endIndex end index of input data to process
     * @return input data object, note that this object holds only a path to input file
     */
    public static InputData fromResource(String inputFilePath, int startIndex, int endIndex) {
        Objects.requireNonNull(inputFilePath, "Input file path is null");
        return new InputData(inputFilePath, OptionalInt.of(startIndex), OptionalInt.of(endIndex));
    }

    /**
     * Creates a main.csv file using the provided header and row data.
     * One row will be created for each value.
     *
     * @param header the column header of the new file
     * @param values 0 or more rows (as additional values)
     * @return the generated input data object
     */
    public static InputData of(String header, String... values) {
        // One column, one row per value. For example, of("name", "a", "b") gives header name and
        // rows a and b, and with no values only the header is written.
        CsvContent csvContent = new CsvContent(
            Collections.singletonList(header),
            Arrays.stream(values)
                .map(Collections::singletonList)
                .collect(Collectors.toList())
        );
        // Every call writes a new temporary file.
        File file = new TemporaryFiles().create("input-data", ".csv").toFile();
        new CsvWriter().writeFile(csvContent, file);

        return new InputData(file.toPath().toString());
    }

    /**
     * Creates a main.csv file using the provided headers and row data.
     *
     * @param headers a list of headers for the main.csv columns
     * @param rows 0 or more rows that correspond to and follow the header columns
     * @return the generated input data object
     */
    @SafeVarargs
    public static InputData of(List<String> headers, List<String>... rows) {
        // Rows are used as given, with no check that their length matches the header count.
        CsvContent csvContent = new CsvContent(
            headers,
            Arrays.asList(rows)
        );
        File file = new TemporaryFiles().create("input-data", ".csv").toFile();
        new CsvWriter().writeFile(csvContent, file);

        return new InputData(file.toPath().toString());
    }

    String getInputFilePath() {
        return inputFilePath;
    }

    OptionalInt getStartIndex() {
        return startIndex;
    }

    OptionalInt getEndIndex() {
        return endIndex;
    }
}
