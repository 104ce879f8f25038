/*
 * Worker flavours a test configuration runs against: in-memory or IACD.
 */
package com.dorsadex.odf.test;

public enum WorkerType {
    IN_MEMORY, IACD
}
