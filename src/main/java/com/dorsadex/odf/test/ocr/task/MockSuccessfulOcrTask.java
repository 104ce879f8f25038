/*
 * Simulates one OCR job that ends successfully. submitImage records the start time, and getStatus
 * then answers in progress until the configured duration has passed and completed after it. The
 * download methods serve the stored result and page strings by 1-based number, answering not found
 * past the end.
 */
package com.dorsadex.odf.test.ocr.task;

import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;
import com.dorsadex.odf.test.ocr.dto.MockResponse;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MockSuccessfulOcrTask implements MockOcrTask {

    private final String id;
    private final Duration processingDuration;
    private final List<String> results = new ArrayList<>();
    private final List<String> pages = new ArrayList<>();

    /**
     * Holds Instant.MAX until submitImage sets it; getStatus relies on submitImage having run
     * first.
     */
    private Instant processingStarted = Instant.MAX;

    public MockSuccessfulOcrTask(Duration processingDuration,
                                 List<String> result,
                                 List<String> page) {
        this.id = UUID.randomUUID().toString();
        this.processingDuration = processingDuration;
        this.results.addAll(result);
        this.pages.addAll(page);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RuleResponse submitImage() {
        // Calling submitImage again restarts the clock.
        processingStarted = Instant.now();
        return RuleResponse.builder().withXmlTextBody(
                MockResponse.submitted(id).toString()
        ).ok();
    }

    @Override
    public RuleResponse getStatus(String apiBaseUrl) {
        // Completion needs the deadline strictly before now: started at t=0 with a 5 s duration, a
        // poll at exactly t=5 is in progress and one at t=6 is completed.
        if (processingStarted.plus(processingDuration).isBefore(Instant.now())) {
            return RuleResponse.builder().ok().withXmlTextBody(
                    MockResponse.completed(id, apiBaseUrl).toString()
            );
        } else {
            return RuleResponse.builder().ok().withXmlTextBody(
                    MockResponse.inProgress(id).toString()
            );
        }
    }

    @Override
    public RuleResponse downloadResult(int result) {
        // Numbers are 1-based: result 1 reads index 0, and with two results, result 3 gives not
        // found.
        int resultIndex = result - 1;
        if (resultIndex < results.size()) {
            return RuleResponse.builder().ok(results.get(resultIndex));
        }
        return RuleResponse.builder().notFound();
    }

    @Override
    public RuleResponse downloadPage(int page) {
        // Same 1-based mapping as downloadResult, applied to the page list.
        int pageIndex = page - 1;
        if (pageIndex < pages.size()) {
            return RuleResponse.builder().ok(pages.get(pageIndex));
        }
        return RuleResponse.builder().notFound();
    }
}
