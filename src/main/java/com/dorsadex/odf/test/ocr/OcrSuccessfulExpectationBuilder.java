/*
 * Collects the recognized texts, optional page contents and a delay for one successful OCR
 * outcome, then hands the finished expectation to OcrMock. The chain ends with forImage, which
 * keys the expectation on the SHA-512 hash of a project resource, or with forAnyImage, which
 * registers a catch-all. Either call registers immediately, so calling both registers two
 * expectations. The delay starts at zero unless after is called.
 */
package com.dorsadex.odf.test.ocr;

import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.odf.test.ocr.expectation.DefaultExpectationOfSuccess;
import com.dorsadex.odf.test.ocr.expectation.ExpectationOfSuccess;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class OcrSuccessfulExpectationBuilder {

    private final OcrMock ocrMock;
    private final HashFunction hashFunction;

    private final List<String> results;
    private final List<String> pages;

    private Duration duration;

    public OcrSuccessfulExpectationBuilder(OcrMock ocrMock, HashFunction hashFunction, List<String> result) {
        this.results = new ArrayList<>();
        this.pages = new ArrayList<>();
        this.duration = Duration.ZERO;
        this.ocrMock = ocrMock;
        this.hashFunction = hashFunction;

        // Copies the elements into the builder's own list, so later changes to the caller's list
        // do not affect the results.
        this.results.addAll(result);
    }

    public OcrSuccessfulExpectationBuilder after(Duration duration) {
        // A null duration is rejected here instead of failing later inside the expectation.
        this.duration = Objects.requireNonNull(duration);
        return this;
    }

    public OcrSuccessfulExpectationBuilder withPages(String... page) {
        this.pages.addAll(Arrays.asList(page));
        return this;
    }

    public void forImage(String resourcePath) {
        // The resource must be found before any hashing happens. Otherwise the call throws
        // IllegalArgumentException and nothing is registered.
        Path path = new ProjectResource(resourcePath)
                .findPath()
                .orElseThrow(
                        () -> new IllegalArgumentException(String.format("Unable to find project resource for path '%s'", resourcePath))
                );

        // The hash is taken from the resource file at this point, so an upload matches only if its
        // bytes are identical to that file.
        this.ocrMock.addExpectation(new ExpectationOfSuccess(hashFunction.calculate(path), duration, results, pages));
    }

    public void forAnyImage() {
        this.ocrMock.addExpectation(new DefaultExpectationOfSuccess(duration, results, pages));
    }

}
