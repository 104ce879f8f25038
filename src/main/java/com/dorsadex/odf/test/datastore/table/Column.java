/*
 * Holds one header's text, its index in the source rows and a display width, and renders the
 * header cell centred in that width. The width starts at the header's length and callers may
 * change it through setColumnSize before getLine, so the header and every cell in the column pad
 * to the same size.
 */
package com.dorsadex.odf.test.datastore.table;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.List;

class Column {

    private final String columnName;
    private final int columnId;
    private int columnSize;

    Column(final String columnName, final int columnId) {
        this.columnName = columnName;
        this.columnId = columnId;
        this.columnSize = columnName.length();
    }

    public String getColumnName() {
        return columnName;
    }

    public int getColumnId() {
        return columnId;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(final int maxColumnSize) {
        this.columnSize = maxColumnSize;
    }

    public String getLine() {
        final StringBuilder sb = new StringBuilder();
        final List<Integer> splitSize = getSplitSize();
        sb.append(Strings.padStart(columnName, splitSize.get(0) + columnName.length(), ' '))
                .append(Strings.repeat(" ", splitSize.get(1)))
                .append(" | ");
        return sb.toString();
    }

    private List<Integer> getSplitSize() {
        // Odd leftover space goes to the right: header "id" at width 7 gives pre (7 - 2) / 2 = 2
        // and post 3.
        final int pre = (columnSize - columnName.length()) / 2;
        final int post = columnSize - columnName.length() - pre;
        return Arrays.asList(pre, post);
    }

}
