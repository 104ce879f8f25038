/*
 * Immutable datastore defined in code. Its name, headers and rows are checked once at construction
 * and then offered for loading as a CSV file. Equality covers all three fields, so two datastores
 * with the same content compare equal.
 */
package com.dorsadex.odf.test.datastore;

import com.google.common.collect.ImmutableList;
import com.dorsadex.odf.tools.csv.TemporaryFiles;
import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvWriter;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

class DatastoreFromCode implements Datastore {
    private final String name;

    private final List<String> headers;

    private final List<List<String>> rows;

    /**
     * Rejects a blank name such as "" or "  ", an empty header list, and any row whose width
     * differs from the header count. With 2 headers, a row of 3 values fails.
     */
    DatastoreFromCode(String name, List<String> headers, List<List<String>> rows) {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("Datastore name should not be blank");
        }

        if (headers.isEmpty()) {
            throw new IllegalArgumentException("Datastore should have at least one column");
        }

        if (rows.stream().anyMatch(row -> row.size() != headers.size())) {
            throw new IllegalArgumentException(String.format("Number of fields in each row should be the same as number of headers (%d in this case)", headers.size()));
        }

        this.name = name;
        // Copying detaches this datastore from the caller's lists, including each inner row, so
        // later changes to those lists do not affect it. Guava's copyOf also rejects null cells
        // with NullPointerException.
        this.headers = ImmutableList.copyOf(headers);
        this.rows = ImmutableList.copyOf(rows.stream().map(ImmutableList::copyOf).collect(Collectors.toList()));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<String> getHeaders() {
        return headers;
    }

    List<List<String>> getRows() {
        return rows;
    }

    @Override
    public File asFile() {
        // Each call writes a new temporary CSV named after the datastore. Repeated calls give
        // separate files with the same headers and rows.
        File newFile = new TemporaryFiles().create(name, ".csv").toFile();
        new CsvWriter().writeFile(new CsvContent(headers, rows), newFile);
        return newFile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DatastoreFromCode datastoreFromCode = (DatastoreFromCode) o;
        return Objects.equals(name, datastoreFromCode.name) &&
                Objects.equals(headers, datastoreFromCode.headers) &&
                Objects.equals(rows, datastoreFromCode.rows);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, headers, rows);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", DatastoreFromCode.class.getSimpleName() + "[", "]")
                .add("name='" + name + "'")
                .add("headers=" + headers)
                .add("rows=" + rows)
                .toString();
    }
}
