package com.dorsadex.odf.test.datastore.table;

import com.dorsadex.studio.bot.model.TableData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Read-only view over headers and rows. Cells are looked up by header position, so every row needs
 * at least as many values as there are headers.
 */
public class DatastoreTable {

    private final List<String> headers;
    private final List<List<String>> rows;
    private final String tableName;

    public DatastoreTable(final TableData tableData, final String tableName) {
        this(tableData.getHeaders(), tableData.getRows(), tableName);
    }

    DatastoreTable(final List<String> headers, final List<List<String>> rows, final String tableName) {
        this.headers = headers;
        this.rows = rows;
        this.tableName = tableName;
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public int getRowCount() {
        return rows.size();
    }

    public List<String> getRow(final int rowIndex) {
        if (rowIndex >= rows.size()) {
            throw new IndexOutOfBoundsException(String.format("Row index: %d. Row count: %d", rowIndex, getRowCount()));
        }
        return rows.get(rowIndex);
    }

    public List<String> getLastRow() {
        // With no rows this returns an empty list rather than throwing.
        return isEmpty() ? Collections.emptyList() : rows.get(rows.size() - 1);
    }

    public List<String> getHeaders() {
        return new ArrayList<>(headers);
    }

    public Map<String, String> getValues(final int rowIndex) {
        // On an empty table every index gives an empty map, so getValue returns null for a known
        // header instead of throwing.
        if (isEmpty()) {
            return Collections.emptyMap();
        }
        final List<String> rowValues = getRow(rowIndex);
        return IntStream.range(0, headers.size())
                .boxed()
                .collect(Collectors.toMap(headers::get, rowValues::get));
    }

    /**
     * Get the value from the specified column and row
     *
     * @param header   the column name
     * @param rowIndex the row index
     * @return the value from the table
     */
    public String getValue(final String header, final int rowIndex) {
        // The header is checked first, so an unknown column throws even when the table has no
        // rows.
        if (!headers.contains(header)) {
            throw new IllegalArgumentException(String.format("Column '%s' not found", header));
        }

        return getValues(rowIndex).get(header);
    }

    /**
     * Get the value from the specified column per row, using the given transformer
     *
     * @param header   the column name
     * @param rowIndex the row index
     * @return the value from the table
     */
    public <T> T getValue(final String header, final int rowIndex, final Function<String, T> transformer) {
        return transformer.apply(getValue(header, rowIndex));
    }

    /**
     * Get values from the specified column
     *
     * @param header a column name
     * @return a list of values from the given column
     */
    public List<String> getColumnValues(final String header) {
        if (!headers.contains(header)) {
            throw new IllegalArgumentException(String.format("Column '%s' not found", header));
        }

        // Each row is looked up separately, and each lookup rebuilds that row's map; an empty
        // table gives an empty list.
        return IntStream.range(0, getRowCount())
                .mapToObj(rowIndex -> getValue(header, rowIndex))
                .collect(Collectors.toList());
    }

    /**
     * Get values from the specified column per row, using the given transformer
     *
     * @param header a column name
     * @return a list of transformed values from the given column
     */
    public <T> List<T> getColumnValues(final String header, final Function<String, T> transformer) {
        return getColumnValues(header).stream().map(transformer).collect(Collectors.toList());
    }

    public TablePrinter getTablePrinter() {
        // Each call builds a new printer with new Column objects, so widths set by one printer
        // never reach the next.
        return new TablePrinter(headers, rows, tableName);
    }

    @Override
    public String toString() {
        return getTablePrinter().printTable();
    }

}
