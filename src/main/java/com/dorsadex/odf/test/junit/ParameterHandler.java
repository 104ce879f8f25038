/*
 * Contract for per-scope test parameter suppliers; all three after hooks default to doing nothing.
 */
package com.dorsadex.odf.test.junit;

public interface ParameterHandler {

    Class<?> getType();

    Object resolve(TestScope scope);

    default void afterAll() {
    }

    default void afterEach() {
    }

    default void afterTest() {
    }

}
