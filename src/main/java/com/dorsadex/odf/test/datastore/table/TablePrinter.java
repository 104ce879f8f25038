package com.dorsadex.odf.test.datastore.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;

/**
 * Renders a table as fixed-width text. Column objects are shared with every Row and their widths
 * only grow, so widths from an earlier call carry into later ones.
 */
public class TablePrinter {

    private final List<Column> columns;
    private final List<Row> rows;
    private final String tableName;

    TablePrinter(final List<String> headers, final List<List<String>> rows, final String tableName) {
        this.columns = IntStream.range(0, headers.size())
                .mapToObj(index -> new Column(headers.get(index), index))
                .collect(Collectors.toList());
        if (rows.isEmpty()) {
            this.rows = Collections.emptyList();
        } else {
            this.rows = rows.stream()
                    .map(values -> new Row(values, columns))
                    .collect(Collectors.toList());
        }
        this.tableName = tableName;
    }

    /**
     * Prints whole {@link DatastoreTable} as {@link String}
     * NOTE:
     * <ul>
     *     <li>Multiple line values are viewed as multiple rows</li>
     * </ul>
     */
    public String printTable() {
        return printTable(columns, rows);
    }

    /**
     * Prints {@link DatastoreTable} columns with selected headers
     *
     * @param headers - Column names which will be printed.
     *                NOTE: Headers should be proper - by content and by order
     */
    public String printTable(final String... headers) {
        // Columns print in the given order; an unknown name throws IllegalArgumentException.
        return printTable(filterColumns(Arrays.asList(headers)), rows);
    }

    /**
     * Prints {@link DatastoreTable} columns with selected headers
     *
     * @param headers - List of Column names which will be printed.
     *                NOTE: Headers should be proper - by content and by order
     */
    public String printTable(final List<String> headers) {
        return printTable(filterColumns(headers), rows);
    }

    /**
     * Prints {@link DatastoreTable}
     *
     * @param startIndex - The first row index to print (inclusive)
     * @param endIndex   - The last row index to print (inclusive)
     */
    public String printTable(final int startIndex, final int endIndex) {
        checkIndexScope(startIndex, endIndex);
        // subList excludes its end index, hence endIndex + 1 to keep the last row.
        return printTable(columns, rows.subList(startIndex, endIndex + 1));
    }

    /**
     * Prints {@link DatastoreTable} columns with selected headers
     *
     * @param startIndex - The first row index to print (inclusive)
     * @param endIndex   - The last row index to print (inclusive)
     * @param headers    - Column names which will be printed.
     *                   NOTE: Headers should be proper - by content and by order
     */
    public String printTable(final int startIndex, final int endIndex, final String... headers) {
        checkIndexScope(startIndex, endIndex);
        return printTable(filterColumns(Arrays.asList(headers)), rows.subList(startIndex, endIndex + 1));
    }

    /**
     * Prints {@link DatastoreTable} columns with selected headers
     *
     * @param startIndex - The first row index to print (inclusive)
     * @param endIndex   - The last row index to print (inclusive)
     * @param headers    - List of Column names which will be printed.
     *                   NOTE: Headers should be proper - by content and by order
     */
    public String printTable(final int startIndex, final int endIndex, final List<String> headers) {
        checkIndexScope(startIndex, endIndex);
        return printTable(filterColumns(headers), rows.subList(startIndex, endIndex + 1));
    }

    private List<Column> filterColumns(final List<String> columns) {
        final List<Column> columnsFilter = new ArrayList<>();
        for (final String column : columns) {
            // Must return the same Column instances, because Row looks cells up by instance.
            columnsFilter.add(findColumn(column));
        }
        return columnsFilter;
    }

    private Column findColumn(final String column) {
        return this.columns.stream()
                .filter(header -> header.getColumnName().equals(column))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String.format("Column '%s' not found.", column)));
    }

    private void checkIndexScope(final int startIndex, final int endIndex) {
        // On an empty table this always throws, since endIndex must be at least 0; the message
        // then reads (0, -1).
        if (startIndex < 0 || endIndex >= rows.size() || startIndex > endIndex) {
            throw new IndexOutOfBoundsException(String.format(
                    "Invalid row indexes. Provided (%d, %d) but the maximum range is (0, %d)",
                    startIndex, endIndex, rows.size() - 1));
        }
    }

    private String printTable(final List<Column> columns, final List<Row> rows) {
        // Widths must be settled first, because both the dash line and the header line read them.
        setMaxColumnSize(columns, rows);
        final StringBuilder sb = new StringBuilder();
        final String splitLine = StringUtils.repeat('-', getFullLineSize(columns)) + System.lineSeparator();
        sb.append(String.format("Table name: %s", tableName))
                .append(System.lineSeparator())
                .append(createHeadersLine(splitLine, columns));
        rows.forEach(row -> sb.append(row.getRowString(columns, splitLine)));
        return sb.toString();
    }

    private void setMaxColumnSize(final List<Column> columns, final List<Row> rows) {
        // A column keeps its current width unless some row has a longer line; with no rows it
        // stays as it is.
        columns.forEach(column -> column.setColumnSize(rows.stream()
                .map(value -> value.getValueByColumn(column))
                .map(this::getMaxLineSize)
                .max(Integer::compare)
                .filter(maxLine -> maxLine > column.getColumnSize())
                .orElse(column.getColumnSize())));
    }

    private String createHeadersLine(final String splitLine, final List<Column> columns) {
        final StringBuilder sb = new StringBuilder();
        sb.append(splitLine).append("| ");
        columns.forEach(column -> sb.append(column.getLine()));
        sb.append(System.lineSeparator()).append(splitLine);
        return sb.toString();
    }

    private int getFullLineSize(final List<Column> columns) {
        int fullLineSize = 0;
        for (final Column column : columns) {
            // Each cell takes its width plus " | ", and the extra 1 is the leading "|". Widths 4
            // and 6 give 7 + 9 + 1 = 17 dashes, ending under the last "|".
            fullLineSize += column.getColumnSize() + 3;
        }
        return fullLineSize + 1;
    }

    private int getMaxLineSize(final List<String> lines) {
        return lines.stream()
                .mapToInt(String::length)
                .max()
                .orElse(0);
    }

}
