/*
 * Exposes a CSV file as a datastore. Its name is the file name without a trailing .csv, and its
 * columns are the file's header row. The headers are read once, in the constructor, so a missing
 * or unreadable file fails when the object is built rather than on a later getHeaders call. asFile
 * returns the same File the object was built with.
 */
package com.dorsadex.odf.test.datastore;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.lang3.StringUtils;

/**
 * A datastore backed by a CSV file: named after the file, with the file's header row as columns.
 */
class DatastoreFromFile implements Datastore {

    private final File file;

    private final List<String> headers;

    DatastoreFromFile(File file) {
        this.file = file;
        // Because the headers are read here, later edits to the file's header row are never seen
        // by getHeaders.
        this.headers = readHeaders(file);
    }

    @Override
    public String getName() {
        // removeEnd strips only an exact trailing '.csv': 'people.csv' gives 'people', while
        // 'people.CSV' keeps its ending.
        return StringUtils.removeEnd(file.getName(), ".csv");
    }

    @Override
    public List<String> getHeaders() {
        return headers;
    }

    @Override
    public File asFile() {
        return file;
    }

    private static List<String> readHeaders(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath());
             CSVParser parser = CSVFormat.DEFAULT.builder().setHeader().build().parse(reader)) {
            // The copy is immutable, so callers of getHeaders cannot change the list.
            return ImmutableList.copyOf(parser.getHeaderNames());
        } catch (IOException e) {
            // The constructor declares no checked exceptions, so an I/O failure becomes an
            // unchecked IllegalStateException that names the file.
            throw new IllegalStateException(String.format("Unable to read headers of datastore file '%s'", file), e);
        }
    }
}
