/*
 * Bridges test datastores to DataStoreTableDao. Creation uploads a datastore's CSV file with every
 * column typed as text, while delete and read pass the name straight through.
 */
package com.dorsadex.odf.test.datastore;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.TableData;

import java.util.stream.Collectors;

public class DatabaseOperations {
    private final DataStoreTableDao dao;

    public DatabaseOperations(DataStoreTableDao dao) {
        this.dao = dao;
    }

    public void create(Datastore datastore) {
        if (datastore.getHeaders().isEmpty()) {
            throw new IllegalArgumentException(String.format("Datastore '%s' has no columns", datastore.getName()));
        }

        // Collectors.toMap throws IllegalStateException on duplicate keys, so two columns with the
        // same header also fail here.
        dao.createDatastoreFromCsvFile(
                datastore.getName(),
                datastore.getHeaders().stream().collect(Collectors.toMap(key -> key, key -> ColumnType.TEXT)),
                datastore.asFile());
    }

    public void delete(String datastoreName) {
        dao.dropDatastore(datastoreName);
    }

    public TableData read(String datastoreName) {
        return dao.selectAllFromDatastore(datastoreName);
    }
}
