// Stand-in for the bot runtime's data store access, which is not available here: tables in the H2
// database of the given DataSource, loaded from CSV files.
package com.dorsadex.studio.bot.api;

import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.TableData;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

public class DataStoreTableDao {

    private final DataSource dataSource;

    public DataStoreTableDao(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Columns follow the order of the file's header row; every column type is stored as text.
     */
    public void createDatastoreFromCsvFile(String name, Map<String, ColumnType> columns, File file) {
        final TableData data = BotTaskExecutor.readCsv(file.toPath());
        final List<String> headers = data.getHeaders();
        final String columnsSql = headers.stream().map(header -> quote(header) + " VARCHAR")
                .collect(Collectors.joining(", "));
        final String insertSql = String.format("INSERT INTO %s VALUES (%s)", quote(name),
                String.join(", ", Collections.nCopies(headers.size(), "?")));
        try (Connection connection = dataSource.getConnection();
             Statement statement = connection.createStatement()) {
            statement.execute(String.format("CREATE TABLE %s (%s)", quote(name), columnsSql));
            try (PreparedStatement insert = connection.prepareStatement(insertSql)) {
                for (List<String> row : data.getRows()) {
                    for (int index = 0; index < headers.size(); index++) {
                        insert.setString(index + 1, row.get(index));
                    }
                    insert.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(String.format("Unable to create datastore '%s'", name), e);
        }
    }

    public void dropDatastore(String name) {
        try (Connection connection = dataSource.getConnection();
             Statement statement = connection.createStatement()) {
            statement.execute("DROP TABLE " + quote(name));
        } catch (SQLException e) {
            throw new IllegalStateException(String.format("Unable to drop datastore '%s'", name), e);
        }
    }

    public TableData selectAllFromDatastore(String name) {
        try (Connection connection = dataSource.getConnection();
             Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("SELECT * FROM " + quote(name))) {
            final int columnCount = resultSet.getMetaData().getColumnCount();
            final List<String> headers = new ArrayList<>();
            for (int column = 1; column <= columnCount; column++) {
                headers.add(resultSet.getMetaData().getColumnLabel(column));
            }
            final List<List<String>> rows = new ArrayList<>();
            while (resultSet.next()) {
                final List<String> row = new ArrayList<>();
                for (int column = 1; column <= columnCount; column++) {
                    row.add(resultSet.getString(column));
                }
                rows.add(row);
            }
            return new TableData(headers, rows);
        } catch (SQLException e) {
            throw new IllegalStateException(String.format("Unable to read datastore '%s'", name), e);
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
