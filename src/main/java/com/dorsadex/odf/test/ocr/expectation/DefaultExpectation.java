package com.dorsadex.odf.test.ocr.expectation;

/**
 * This expectation should be used independently from the hashCode of the page.
 */
public interface DefaultExpectation extends Expectation {
}
