/*
 * Named datastore with headers, exportable to a file for loading.
 */
package com.dorsadex.odf.test.datastore;

import java.io.File;
import java.util.List;

interface Datastore {

    String getName();

    List<String> getHeaders();

    File asFile();
}
