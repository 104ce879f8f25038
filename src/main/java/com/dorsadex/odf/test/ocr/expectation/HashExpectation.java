package com.dorsadex.odf.test.ocr.expectation;

/**
 * Expectation bound to the hash of the submitted page.
 */
public interface HashExpectation extends Expectation {

    /**
     * @return hash code of page image used to submit OCR task.
     */
    String getHash();
}
