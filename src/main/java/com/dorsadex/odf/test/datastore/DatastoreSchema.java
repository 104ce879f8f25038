/*
 * Fixed table layouts that can seed a datastore. getHeaders builds a new array on each call, so a
 * caller may change its copy without affecting others.
 */
package com.dorsadex.odf.test.datastore;

/**
 * Predefined database schemas
 */
public enum DatastoreSchema {
    /**
     * The table of ODF transactions
     **/
    ODF_TRANSACTIONS {
        @Override
        public String getName() {
            return "_odf_transactions";
        }

        @Override
        public String[] getHeaders() {
            return new String[]{"transaction_id", "bp_run_id", "transaction_data"};
        }
    };

    public abstract String getName();

    public abstract String[] getHeaders();
}
