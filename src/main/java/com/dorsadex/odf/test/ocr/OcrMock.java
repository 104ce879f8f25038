/*
 * Records the OCR expectations of one test scope and registers each with the shared OcrMockServer,
 * so that reset can later withdraw exactly those. A shouldReturn call starts a builder, and the
 * builder's final step calls back into addExpectation. Hash expectations are kept in a set. At
 * most one catch-all expectation is allowed until reset clears it.
 */
package com.dorsadex.odf.test.ocr;

import com.dorsadex.odf.test.ocr.expectation.DefaultExpectation;
import com.dorsadex.odf.test.ocr.expectation.HashExpectation;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

public class OcrMock {

    private final OcrMockServer ocrMockServer;

    private final Set<HashExpectation> expectations;
    private final Deque<DefaultExpectation> defaultExpectations;

    public OcrMock(OcrMockServer ocrMockServer) {
        this.expectations = new HashSet<>();
        this.defaultExpectations = new ArrayDeque<>();
        this.ocrMockServer = ocrMockServer;
    }

    public OcrSuccessfulExpectationBuilder shouldReturn(String text) {
        return new OcrSuccessfulExpectationBuilder(this, ocrMockServer.getHashFunction(), Collections.singletonList(text));
    }

    public OcrSuccessfulExpectationBuilder shouldReturn(String... text) {
        return new OcrSuccessfulExpectationBuilder(this, ocrMockServer.getHashFunction(), Arrays.asList(text));
    }

    /**
     * Each expectation is removed from the server before the local collections are cleared, since
     * the local collections are the only record of what this scope registered there.
     */
    public void reset() {
        this.expectations.forEach(ocrMockServer::remove);
        this.expectations.clear();

        this.defaultExpectations.forEach(ocrMockServer::remove);
        this.defaultExpectations.clear();
    }

    void addExpectation(HashExpectation expectation) {
        this.expectations.add(expectation);
        this.ocrMockServer.add(expectation);
    }

    void addExpectation(DefaultExpectation expectation) {
        // A second catch-all in the same scope is rejected instead of replacing the first, so the
        // server never holds two from one scope.
        if (!this.defaultExpectations.isEmpty()) {
            throw new IllegalStateException("Multiple default expectations in single test scope are not supported");
        }

        this.defaultExpectations.add(expectation);
        this.ocrMockServer.add(expectation);
    }

}
