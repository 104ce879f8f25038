package com.dorsadex.odf.test.datastore;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The class represents the flow of building an in-memory datastore
 * with explicit table schema.
 * Set table name and headers before filling the datastore
 * with rows.
 */
public class DatastoreBuilder {

    private String name;

    private List<String> headers;

    private final List<List<String>> rows = new ArrayList<>();

    /**
     * Package-private, so builders are obtained through Datastores.add.
     */
    DatastoreBuilder() {
    }

    /**
     * Sets the datastore name.
     *
     * @param name the name of the datastore
     * @return DatastoreBuilder
     */
    public DatastoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Sets the header names
     *
     * @param names headers
     * @return DatastoreBuilder
     */
    public DatastoreBuilder headers(String... names) {
        // Headers can be set once only, and schema() counts as setting them. Calling headers() and
        // then schema() throws.
        if (headers == null) {
            this.headers = ImmutableList.copyOf(names);
            return this;
        }
        throw new IllegalStateException("Headers for this datastore are already defined.");
    }

    /**
     * Sets name and headers of this datastore according to given {@code schema}.
     *
     * @param schema datastore schema
     * @return DatastoreBuilder
     */
    public DatastoreBuilder schema(DatastoreSchema schema) {
        Objects.requireNonNull(schema, "Datastore schema is required");
        // The schema name overwrites any name set earlier.
        name(schema.getName());
        headers(schema.getHeaders());
        return this;
    }

    /**
     * Adds a new row into table.
     *
     * @param values corresponding row values for headers
     * @return DatastoreBuilder
     */
    public DatastoreBuilder row(String... values) {
        // Headers must be set before rows. Otherwise headers is null here.
        if (values.length != headers.size()) {
            throw new IllegalArgumentException(String.format("Number of fields in a row should "
                    + "be the same as number of headers (%d in this case)", headers.size()));
        }
        // Guava's copyOf rejects null values with NullPointerException.
        rows.add(ImmutableList.copyOf(values));
        return this;
    }

    /**
     * Name and header checks happen in the DatastoreFromCode constructor.
     */
    DatastoreFromCode build() {
        return new DatastoreFromCode(name, headers, rows);
    }
}
