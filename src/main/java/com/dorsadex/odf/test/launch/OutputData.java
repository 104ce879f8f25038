/*
 * Read-only view over CSV output produced by a bot run, together with the file it was saved to.
 * Every accessor reads through to the wrapped CsvContent; records are maps from header name to
 * cell value.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.tools.csv.io.CsvContent;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class OutputData {

    private final CsvContent outputDataContent;
    private final File outputDataFile;

    /**
     * Both arguments are required; null fails here rather than on first access.
     */
    OutputData(CsvContent outputDataContent, File outputDataFile) {
        this.outputDataContent = Objects.requireNonNull(outputDataContent);
        this.outputDataFile = Objects.requireNonNull(outputDataFile);
    }

    public File getFile() {
        return outputDataFile;
    }

    public List<String> getHeaders() {
        return outputDataContent.getHeaders().asList();
    }

    public List<Map<String, String>> getRecords() {
        return outputDataContent.getRecords();
    }

    /**
     * Returns an empty map instead of throwing when there are no records, and getLastRecord does
     * the same.
     */
    public Map<String, String> getFirstRecord() {
        List<Map<String, String>> records = getRecords();
        return records.isEmpty() ? Collections.emptyMap() : records.get(0);
    }

    public Map<String, String> getLastRecord() {
        List<Map<String, String>> records = getRecords();
        return records.isEmpty() ? Collections.emptyMap() : records.get(records.size() - 1);
    }

    public boolean isEmpty() {
        return getRecords().isEmpty();
    }

    public int getRecordCount() {
        return getRecords().size();
    }

    /**
     * An index equal to or greater than the record count throws. For example, index 3 with 3
     * records reports "Index: 3. Records count: 3".
     */
    public Map<String, String> getRecord(int index) {
        List<Map<String, String>> records = getRecords();
        if (index >= records.size()) {
            throw new IndexOutOfBoundsException(String.format("Index: %d. Records count: %d", index, records.size()));
        }
        return records.get(index);
    }

    /**
     * The header is checked before the index, so an unknown column reports a missing column even
     * when the index is also out of range.
     */
    public String getValue(String header, int index) {
        List<String> headers = getHeaders();
        if (!headers.contains(header)) {
            throw new IllegalArgumentException(String.format("Column '%s' not found", header));
        }
        return getRecord(index).get(header);
    }

    /**
     * The transformer receives the raw cell string, for example Integer::parseInt to read a
     * numeric column.
     */
    public <T> T getValue(String header, int index, Function<String, T> transformer) {
        return transformer.apply(getValue(header, index));
    }

    /**
     * Returns one entry per record, in record order, after checking that the column exists in the
     * headers.
     */
    public List<String> getColumnValues(String header) {
        List<String> headers = getHeaders();
        if (!headers.contains(header)) {
            throw new IllegalArgumentException(String.format("Column '%s' not found", header));
        }
        return getRecords()
                .stream()
                .map(record -> record.get(header))
                .collect(Collectors.toList());
    }

    public <T> List<T> getColumnValues(String header, Function<String, T> transformer) {
        return getColumnValues(header).stream()
                .map(transformer)
                .collect(Collectors.toList());
    }

}
