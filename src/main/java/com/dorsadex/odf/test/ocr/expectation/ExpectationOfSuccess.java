/*
 * Describes a successful OCR outcome bound to a page hash, exposed through getHash, and builds a
 * new MockSuccessfulOcrTask from its copied duration, results and pages on each createTask call.
 */
package com.dorsadex.odf.test.ocr.expectation;

import com.dorsadex.odf.test.ocr.task.MockOcrTask;
import com.dorsadex.odf.test.ocr.task.MockSuccessfulOcrTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExpectationOfSuccess implements HashExpectation {

    private final String hash;
    private final Duration processingDuration;
    private final List<String> results = new ArrayList<>();
    private final List<String> pages = new ArrayList<>();

    public ExpectationOfSuccess(
            String hash,
            Duration processingDuration,
            List<String> result,
            List<String> page) {
        this.hash = hash;
        this.processingDuration = processingDuration;
        this.results.addAll(result);
        this.pages.addAll(page);
    }

    @Override
    public String getHash() {
        return hash;
    }

    @Override
    public MockOcrTask createTask() {
        // Each call yields a task with a new random id and an unset start time, so tasks from one
        // expectation do not share progress.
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
        ExpectationOfSuccess that = (ExpectationOfSuccess) o;
        // Identity is the hash plus the results; duration and pages are ignored, so instances
        // differing only there are equal.
        return Objects.equals(hash, that.hash) && Objects.equals(results, that.results);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hash, results);
    }
}
