package com.dorsadex.odf.test.ocr.expectation;

import com.dorsadex.odf.test.ocr.task.MockOcrTask;

/**
 * Common type for expectations that produce mock OCR tasks.
 */
public interface Expectation {

    /**
     * Creates mock OCR task to obtain document OCR result from
     */
    MockOcrTask createTask();
}
