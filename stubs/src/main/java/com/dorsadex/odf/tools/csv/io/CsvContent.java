// Replacement for the maker's CSV tool library, which is not available here: the content of a CSV
// file, a header row and the rows below it.
package com.dorsadex.odf.tools.csv.io;

import com.google.common.collect.ImmutableList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CsvContent {

    private final ImmutableList<String> headers;
    private final List<List<String>> rows;

    public CsvContent(List<String> headers, List<List<String>> rows) {
        this.headers = ImmutableList.copyOf(headers);
        this.rows = rows;
    }

    public ImmutableList<String> getHeaders() {
        return headers;
    }

    /**
     * One map per row, from header to value, in header order.
     */
    public List<Map<String, String>> getRecords() {
        return rows.stream().map(row -> {
            final Map<String, String> record = new LinkedHashMap<>();
            for (int index = 0; index < headers.size(); index++) {
                record.put(headers.get(index), row.get(index));
            }
            return record;
        }).collect(Collectors.toList());
    }

    List<List<String>> getRows() {
        return rows;
    }
}
