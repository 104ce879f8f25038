/*
 * Checks the injected Datastores service against the DataSource from the same setup. Tables added
 * from a builder, from a predefined schema and from CSV files must all be readable through read
 * and queryable as real SQL tables. The second test lists the definitions add refuses and the
 * exception type each one raises.
 */
package com.dorsadex.odf.test.datastore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.odf.test.datastore.table.DatastoreTable;
import com.dorsadex.odf.test.junit.WorkerJUnitConfig;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;

@WorkerJUnitConfig
class DatastoresTest {

    @Test
    void addsAndReadsTables(Datastores datastores, DataSource dataSource) throws SQLException {
        datastores.add(ds -> ds.name("staff").headers("id", "name").row("1", "Ann").row("2", "Bob"));
        // The schema alone defines an empty table, whose name and three columns are checked below.
        datastores.add(DatastoreSchema.ODF_TRANSACTIONS);
        final String file = new ProjectResource("people.csv").findPath().orElseThrow().toString();
        // No exception is expected even though missing.csv is among the sources; afterwards
        // people, cities and notes are all readable.
        datastores.addFrom(file, "datastores", "missing.csv");

        final DatastoreTable staff = datastores.read("staff");
        assertEquals(List.of("id", "name"), staff.getHeaders());
        // getRow is zero-based, so index 1 is the second row added, "Bob".
        assertEquals(List.of("2", "Bob"), staff.getRow(1));
        assertEquals(List.of("transaction_id", "bp_run_id", "transaction_data"),
                datastores.read("_odf_transactions").getHeaders());
        assertTrue(datastores.read("_odf_transactions").isEmpty());
        assertEquals(4, datastores.read("people").getRowCount());
        assertEquals("Oslo", datastores.read("cities").getValue("city", 0));
        // A quoted CSV value keeps its embedded comma as part of the cell.
        assertEquals("first, with a comma", datastores.read("notes").getValue("note", 0));

        // Plain JDBC on the injected DataSource shows that the builder-made table is an ordinary
        // SQL table in that database.
        try (Connection connection = dataSource.getConnection();
             Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("select name from staff order by id")) {
            final List<String> names = new ArrayList<>();
            while (resultSet.next()) {
                names.add(resultSet.getString(1));
            }
            assertEquals(List.of("Ann", "Bob"), names);
        }
    }

    @Test
    void refusesWrongDatastores(Datastores datastores) {
        datastores.add(ds -> ds.name("x").headers("a"));
        // Reusing a name that is already taken is a state error, not an argument error.
        assertThrows(IllegalStateException.class, () -> datastores.add(ds -> ds.name("x").headers("a")));
        // A row with fewer values than headers, a blank name and an empty header list are each
        // rejected as argument errors.
        assertThrows(IllegalArgumentException.class, () -> datastores.add(ds -> ds.name("wide").headers("a", "b").row("1")));
        assertThrows(IllegalArgumentException.class, () -> datastores.add(ds -> ds.name(" ").headers("a")));
        assertThrows(IllegalArgumentException.class, () -> datastores.add(ds -> ds.name("bare").headers()));
        // Giving explicit headers together with a schema is a state error.
        assertThrows(IllegalStateException.class, () -> datastores.add(ds -> ds.headers("a").schema(DatastoreSchema.ODF_TRANSACTIONS)));
    }
}
