/*
 * Tests DatastoreTable lookups and its TablePrinter text output. It uses a table read back from
 * Datastores and a hand-built three-row table whose second name spans two lines. The printer
 * writes a title line, then a rule line around the header and after every row, and pads each cell
 * to its column width. It splits multi-line cells over several printed lines. The optional row
 * range is inclusive, and the optional column list also sets the order of the cells.
 */
package com.dorsadex.odf.test.datastore.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.odf.test.datastore.Datastores;
import com.dorsadex.odf.test.junit.WorkerJUnitConfig;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@WorkerJUnitConfig
class DatastoreTableTest {

    /**
     * Both the cell data and the expected printouts use the platform line separator, so the
     * comparisons hold on any OS.
     */
    private static final String NL = System.lineSeparator();

    /**
     * The arguments are headers, rows and the table name that appears in the printout's title
     * line.
     */
    private final DatastoreTable table = new DatastoreTable(List.of("id", "name"),
            List.of(List.of("1", "Ann"), List.of("2", "Bob" + NL + "Jr"), List.of("3", "Cid")), "people");

    @Test
    void readsAndPrintsATable(Datastores datastores) {
        datastores.add(ds -> ds.name("pets").headers("id", "name").row("1", "Rex").row("2", "Tom"));

        final DatastoreTable pets = datastores.read("pets");
        assertEquals("Tom", pets.getValue("name", 1));
        // Each rule is as long as the header line without its trailing space. '| id | name |' is
        // 13 characters, hence 13 dashes, and the cell 'Rex' is padded to the 4-character width of
        // 'name'.
        assertEquals(lines("Table name: pets", "-------------", "| id | name | ", "-------------",
                "| 1  | Rex  | ", "-------------", "| 2  | Tom  | ", "-------------"), pets.getTablePrinter().printTable());
    }

    @Test
    void valuesByRowAndColumn() {
        // getValues maps each header to that row's cell.
        assertEquals(Map.of("id", "3", "name", "Cid"), table.getValues(2));
        assertEquals(List.of("3", "Cid"), table.getLastRow());
        assertEquals(List.of(1, 2, 3), table.getColumnValues("id", Integer::valueOf));
        assertEquals(Integer.valueOf(2), table.getValue("id", 1, Integer::valueOf));
        assertThrows(IllegalArgumentException.class, () -> table.getValue("age", 0));
        assertThrows(IllegalArgumentException.class, () -> table.getColumnValues("age"));
        // Row indexes are checked against the row list, and index 3 is past the last of three
        // rows.
        assertThrows(IndexOutOfBoundsException.class, () -> table.getRow(3));

        final DatastoreTable empty = new DatastoreTable(List.of("id"), List.of(), "empty");
        // An empty table gives an empty last row and an empty column, not an exception.
        assertEquals(List.of(), empty.getLastRow());
        assertEquals(List.of(), empty.getColumnValues("id"));
    }

    @Test
    void printsMultiLineCellsOverSeveralLines() {
        // printTable(1, 1) prints only the second row. Its 'Bob'+separator+'Jr' cell becomes two
        // printed lines, with the id cell left blank on the continuation line and no rule between
        // them.
        assertEquals(lines("Table name: people", "-------------", "| id | name | ", "-------------",
                "| 2  | Bob  | ", "|    | Jr   | ", "-------------"), table.getTablePrinter().printTable(1, 1));
    }

    @Test
    void printsChosenColumnsAndRows() {
        final TablePrinter printer = table.getTablePrinter();
        assertEquals(lines("Table name: people", "--------", "| name | ", "--------", "| Ann  | ", "--------",
                "| Bob  | ", "| Jr   | ", "--------", "| Cid  | ", "--------"), printer.printTable("name"));
        assertEquals(printer.printTable("name"), printer.printTable(List.of("name")));
        // A row range and a column list combine here: row 2 only, id only, so the rule shrinks to
        // 6 dashes for '| id |'.
        assertEquals(lines("Table name: people", "------", "| id | ", "------", "| 3  | ", "------"),
                printer.printTable(2, 2, List.of("id")));
        // Naming every column in header order gives the same text as naming none.
        assertEquals(printer.printTable(0, 1), printer.printTable(0, 1, "id", "name"));

        // cells follow the requested column order, as the header line does
        assertEquals(lines("Table name: people", "-------------", "| name | id | ", "-------------",
                "| Cid  | 3  | ", "-------------"), printer.printTable(2, 2, "name", "id"));
    }

    @Test
    void refusesUnknownColumnsAndBadRanges() {
        final TablePrinter printer = table.getTablePrinter();
        assertThrows(IllegalArgumentException.class, () -> printer.printTable("age"));
        // A negative start, an end past the last row and a start after the end all throw
        // IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> printer.printTable(-1, 0));
        assertThrows(IndexOutOfBoundsException.class, () -> printer.printTable(0, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> printer.printTable(2, 1, "id"));
    }

    /**
     * Joins the expected lines and adds a final separator, because printTable ends every line with
     * one, the last line included.
     */
    private static String lines(String... lines) {
        return String.join(NL, lines) + NL;
    }
}
