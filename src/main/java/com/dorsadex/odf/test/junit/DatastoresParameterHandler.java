/*
 * Supplies Datastores parameters and keeps one Datastores per TestScope, all built on a single
 * DatabaseOperations over the given table DAO. Each after hook deletes the tables of only its own
 * scope's instance: afterAll clears CLASS, afterEach clears EACH_TEST and afterTest clears TEST.
 */
package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.datastore.DatabaseOperations;
import com.dorsadex.odf.test.datastore.Datastores;
import com.dorsadex.studio.bot.api.DataStoreTableDao;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class DatastoresParameterHandler implements ParameterHandler {

    private final Map<TestScope, Datastores> datastoresMap = new EnumMap<>(TestScope.class);

    public DatastoresParameterHandler(final DataStoreTableDao tableDao) {
        final DatabaseOperations operations = new DatabaseOperations(tableDao);
        datastoresMap.put(TestScope.CLASS, new Datastores(operations));
        datastoresMap.put(TestScope.EACH_TEST, new Datastores(operations));
        datastoresMap.put(TestScope.TEST, new Datastores(operations));
    }

    @Override
    public Class<?> getType() {
        return Datastores.class;
    }

    @Override
    public Datastores resolve(final TestScope scope) {
        Datastores datastores = datastoresMap.get(scope);
        // A scope with no entry, such as null, fails with a NullPointerException naming it; the
        // constructor fills all three constants.
        return Objects.requireNonNull(datastores, String.format("Unknown scope '%s'", scope));
    }

    @Override
    public void afterAll() {
        this.resolve(TestScope.CLASS).deleteTables();
    }

    @Override
    public void afterEach() {
        this.resolve(TestScope.EACH_TEST).deleteTables();
    }

    @Override
    public void afterTest() {
        this.resolve(TestScope.TEST).deleteTables();
    }

}
