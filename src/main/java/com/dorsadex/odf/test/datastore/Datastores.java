package com.dorsadex.odf.test.datastore;

import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.odf.test.datastore.table.DatastoreTable;
import com.dorsadex.studio.bot.model.TableData;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

/**
 * This class provides methods to operate datastores - add them from CSV files or create them in-memory.
 */
public class Datastores {

    private final DatabaseOperations databaseOperations;

    /**
     * Holds only names created through this instance. It is used to reject duplicates and to know
     * what deleteTables drops.
     */
    private final Set<String> createdDatastores = new HashSet<>();

    public Datastores(DatabaseOperations databaseOperations) {
        this.databaseOperations = databaseOperations;
    }

    /**
     * Creates a new datastore from a CSV file from file system.
     * File path might be absolute or relative to project directory.
     * In case of a relative path file might be located on file system or in classpath.
     * If file path is a directory, then all files with .csv extension in this directory will be added.
     *
     * @param paths Path to a file or directory
     */
    public void addFrom(String... paths) {
        // Paths that resolve to nothing are skipped silently. A directory adds only the .csv files
        // directly inside it, not in subdirectories.
        Arrays.stream(paths)
                .map(ProjectResource::new)
                .flatMap(resource -> resource.findPath().map(Stream::of).orElseGet(Stream::empty))
                .map(Path::toFile)
                .flatMap(file -> file.isDirectory()
                        ? FileUtils.listFiles(file, new String[]{"csv"}, false).stream()
                        : Stream.of(file))
                .map(DatastoreFromFile::new)
                .forEach(this::createTable);
    }

    /**
     * Configures new in-memory datastore using fluent interface and saves it into database.
     *
     * @param builderCalls set datastore name, headers, rows, etc
     */
    public void add(Consumer<DatastoreBuilder> builderCalls) {
        DatastoreBuilder builder = new DatastoreBuilder();
        builderCalls.accept(builder);
        // If the consumer throws, or build() fails validation, no table is created.
        createTable(builder.build());
    }

    /**
     * Configures new in-memory datastore with defined schema.
     *
     * @param schema datastore schema, including the name and headers
     */
    public void add(DatastoreSchema schema) {
        Objects.requireNonNull(schema, "Datastore schema is required");

        // The table is created with no rows.
        DatastoreFromCode datastore = new DatastoreBuilder()
                .name(schema.getName())
                .headers(schema.getHeaders())
                .build();
        createTable(datastore);
    }

    public void deleteTables() {
        // If a delete throws, clear is never reached, so every name stays tracked.
        createdDatastores.forEach(databaseOperations::delete);
        createdDatastores.clear();
    }

    public DatastoreTable read(String name) {
        TableData tableData = databaseOperations.read(name);
        return new DatastoreTable(tableData, name);
    }

    private void createTable(Datastore table) {
        String name = table.getName();
        // The duplicate check covers only this instance and compares exact names.
        if (createdDatastores.contains(name)) {
            throw new IllegalStateException(String.format("Datastore '%s' is already added", name));
        }

        // The name is recorded only after create succeeds, so a failed create can be retried under
        // the same name.
        databaseOperations.create(table);
        createdDatastores.add(name);
    }

}
