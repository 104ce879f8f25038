/*
 * Describes a successful OCR outcome that is not tied to a page hash, and builds a new
 * MockSuccessfulOcrTask from its duration, results and pages each time a task is requested.
 */
package com.dorsadex.odf.test.ocr.expectation;

import com.dorsadex.odf.test.ocr.task.MockOcrTask;
import com.dorsadex.odf.test.ocr.task.MockSuccessfulOcrTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DefaultExpectationOfSuccess implements DefaultExpectation {

    private final Duration processingDuration;
    /**
     * Filled by copying the constructor arguments' elements, so later changes to the caller's
     * lists do not reach this expectation.
     */
    private final List<String> results = new ArrayList<>();
    private final List<String> pages = new ArrayList<>();

    public DefaultExpectationOfSuccess(
            Duration processingDuration,
            List<String> result,
            List<String> page) {
        this.processingDuration = processingDuration;
        this.results.addAll(result);
        this.pages.addAll(page);
    }

    @Override
    public MockOcrTask createTask() {
        return new MockSuccessfulOcrTask(processingDuration, results, pages);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DefaultExpectationOfSuccess that = (DefaultExpectationOfSuccess) o;
        // Equality and hashCode use only the results, so two instances with the same results but
        // different pages or durations are equal.
        return Objects.equals(results, that.results);
    }

    @Override
    public int hashCode() {
        return Objects.hash(results);
    }
}
