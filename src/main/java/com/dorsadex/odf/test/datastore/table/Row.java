/*
 * Holds one source row as a map from each column to that column's value split into text lines,
 * kept in the columns' given order. Values are taken by each column's id, so a row shorter than
 * the highest id fails while it is being built. getRowString prints one output line per line of
 * the tallest selected cell and pads each cell to its column's current width. It then adds the
 * given separator, so widths must be settled before it is called.
 */
package com.dorsadex.odf.test.datastore.table;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Row {

    private final Map<Column, List<String>> rowValues = new LinkedHashMap<>();

    Row(final List<String> values, final List<Column> columns) {
        createRow(values, columns);
    }

    public String getRowString(final List<Column> columns, final String splitLine) {
        final StringBuilder sb = new StringBuilder();
        final int maxCellSize = getMaxCellSize(columns);
        for (int index = 0; index < maxCellSize; index++) {
            sb.append(createLine(index, columns));
        }
        return sb.append(splitLine).toString();
    }

    public List<String> getValueByColumn(final Column column) {
        return rowValues.get(column);
    }

    private void createRow(final List<String> values, final List<Column> columns) {
        columns.forEach(column -> rowValues.put(column, getSplitLines(values.get(column.getColumnId()))));
    }

    private String createLine(final int index, final List<Column> columns) {
        final StringBuilder sb = new StringBuilder();
        sb.append("| ");
        filterColumns(columns).forEach((column, lines) -> {
            final String value = lines.size() > index ? lines.get(index) : "";
            sb.append(Strings.padEnd(value, column.getColumnSize(), ' '))
                    .append(" | ");
        });
        sb.append(System.lineSeparator());
        return sb.toString();
    }

    /**
     * Takes the longest line list among the requested columns only; with none of them present it
     * falls back to a single line.
     */
    private int getMaxCellSize(final List<Column> columns) {
        return rowValues.entrySet()
                .stream()
                .filter(entry -> columns.contains(entry.getKey()))
                .map(entry -> entry.getValue().size())
                .max(Integer::compare)
                .orElse(1);
    }

    private Map<Column, List<String>> filterColumns(final List<Column> columns) {
        // The same columns in the same order reuse the stored map as is.
        if (columns.equals(List.copyOf(rowValues.keySet()))) {
            return rowValues;
        }
        // keep the order of the requested columns so cells line up with the header line
        return columns.stream().collect(Collectors.toMap(column -> column, rowValues::get,
                (first, second) -> {
                    // Asking for the same column twice, such as printTable("a", "a"), ends here,
                    // because both entries share one Column key.
                    throw new IllegalStateException("Duplicate column");
                }, LinkedHashMap::new));
    }

    private List<String> getSplitLines(final String value) {
        // A null value prints as one empty line; both "\n" and "\r\n" split, so "a\r\nb" gives two
        // lines.
        return value != null ?  Arrays.asList(value.split("\\r?\\n")) : Collections.singletonList("");
    }

}
