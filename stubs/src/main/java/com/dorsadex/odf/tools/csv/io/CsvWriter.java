// Replacement for the maker's CSV tool library, which is not available here: writes CSV content
// through commons-csv.
package com.dorsadex.odf.tools.csv.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

public class CsvWriter {

    /**
     * Writes the header row, then the rows; values holding commas, quotes or line breaks are quoted.
     */
    public void writeFile(CsvContent content, File file) {
        try (CSVPrinter printer = CSVFormat.DEFAULT.print(file, StandardCharsets.UTF_8)) {
            printer.printRecord(content.getHeaders());
            printer.printRecords(content.getRows());
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Unable to write CSV file '%s'", file), e);
        }
    }
}
