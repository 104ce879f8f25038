/*
 * Serves a fake asynchronous OCR HTTP API on a TestHttpServer. An uploaded image is hashed and
 * matched to a registered expectation, which creates a task stored by its id. Later status, result
 * and page requests find that task through the taskId query parameter. OcrMock supplies
 * expectations through add and withdraws them through remove. A hash match takes priority over the
 * catch-all, and among catch-alls the most recently added one answers. startIfNotStarted must run
 * before getApiBaseUrl, which the status handler also calls for completed tasks.
 */
package com.dorsadex.odf.test.ocr;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.dorsadex.devtools.test.server.http.TestHttpServer;
import com.dorsadex.devtools.test.server.http.rule.Rule;
import com.dorsadex.devtools.test.server.http.rule.logic.RuleMatch;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;
import com.dorsadex.odf.test.ocr.expectation.DefaultExpectation;
import com.dorsadex.odf.test.ocr.expectation.Expectation;
import com.dorsadex.odf.test.ocr.expectation.HashExpectation;
import com.dorsadex.odf.test.ocr.task.MockOcrTask;

import io.undertow.server.handlers.form.FormData;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class OcrMockServer {

    private static final Logger logger = LoggerFactory.getLogger(OcrMockServer.class);

    private static final String PROCESS_IMAGE_PATH = "/api/{version}/cloud/processImage";
    private static final String GET_TASK_STATUS = "/api/{version}/cloud/getTaskStatus";
    private static final String DOWNLOAD_RESULT_PATH = "/api/{version}/cloud/download";
    private static final String DOWNLOAD_PAGE_PATH = "/api/{version}/cloud/download/preprocessed";

    private static final String TASK_ID = "taskId";

    private final HashFunction hashFunction;

    private TestHttpServer mockServer;

    /**
     * Keyed by image hash, so a second expectation for the same image replaces the first.
     */
    private final Map<String, HashExpectation> expectations;
    /**
     * Used as a stack: add pushes and submitImage peeks, so the newest catch-all answers.
     */
    private final Deque<DefaultExpectation> defaultExpectations;

    /**
     * Tasks by id. The remove methods drop only the expectation-to-task links, not these entries.
     */
    private final Map<String, MockOcrTask> tasks;
    /**
     * Links each expectation to the tasks it created. A HashMultimap stores an identical pair only
     * once.
     */
    private final Multimap<Expectation, MockOcrTask> tasksForExpectation;

    public OcrMockServer(HashFunction hashFunction) {
        this.expectations = new HashMap<>();
        this.defaultExpectations = new ArrayDeque<>();
        this.tasks = new HashMap<>();
        this.tasksForExpectation = HashMultimap.create();
        this.hashFunction = hashFunction;
    }

    /**
     * A second call while running does nothing. After stop, a new server is built. The handlers
     * turn IOException into a 500 and IllegalArgumentException into a 400, both carrying the
     * exception message.
     */
    public void startIfNotStarted() {
        if (mockServer == null) {
            mockServer = TestHttpServer.builder()
                    .withRule(Rule.when().post(PROCESS_IMAGE_PATH).thenDecide(this::submitImage))
                    .withRule(Rule.when().get(GET_TASK_STATUS).thenDecide(this::requestStatus))
                    .withRule(Rule.when().get(DOWNLOAD_RESULT_PATH).thenDecide(this::downloadResult))
                    .withRule(Rule.when().get(DOWNLOAD_PAGE_PATH).thenDecide(this::downloadPage))
                    .withExceptionHandler(IOException.class,
                            e -> RuleResponse.builder().withTextBody("Error processing request: " + e.getMessage()).serverError()
                    ).withExceptionHandler(IllegalArgumentException.class,
                            e -> RuleResponse.builder().withTextBody("Bad request: " + e.getMessage()).badRequest()
                    )
                    .start();

            logger.debug("OCR mock server started at: {}", getApiBaseUrl());
        }
    }

    public void stop() {
        // Clearing the field lets startIfNotStarted build a new server. Registered expectations
        // and tasks stay in place across stop.
        if (isRunning()) {
            mockServer.stop();
            mockServer = null;
        }
    }

    public boolean isRunning() {
        return mockServer != null;
    }

    public String getApiBaseUrl() {
        if (!isRunning()) {
            throw new IllegalStateException("OCR mock server is not yet started");
        }

        // The handler paths begin with /api, so clients receive the base URL plus "/api" and
        // append the rest.
        return mockServer.getBaseUrl() + "/api";
    }

    HashFunction getHashFunction() {
        return hashFunction;
    }

    void add(HashExpectation expectation) {
        this.expectations.put(expectation.getHash(), expectation);
    }

    void add(DefaultExpectation expectation) {
        this.defaultExpectations.push(expectation);
    }

    void remove(HashExpectation expectation) {
        this.expectations.remove(expectation.getHash());

        tasksForExpectation.removeAll(expectation);
    }

    void remove(DefaultExpectation expectation) {
        this.defaultExpectations.remove(expectation);

        tasksForExpectation.removeAll(expectation);
    }

    private RuleResponse submitImage(RuleMatch ruleMatch) {
        // Only the first "file" form part counts. A missing part or a non-file value ends in
        // IllegalArgumentException, which becomes a 400. A read failure throws
        // IllegalStateException, which has no handler registered here.
        byte[] bytes = ruleMatch.getBodyAsFormData()
                .flatMap(formData -> Optional.ofNullable(formData.getFirst("file")))
                .filter(FormData.FormValue::isFileItem)
                .map(fv -> fv.getFileItem().getFile().toFile())
                .map(file -> {
                    try {
                        return FileUtils.readFileToByteArray(file);
                    } catch (IOException e) {
                        throw new IllegalStateException("Unable to read image file", e);
                    }
                }).orElseThrow(() -> new IllegalArgumentException("Request must contain an image file"));

        // Both this hash and the one computed in forImage come from the same HashFunction, so only
        // byte-identical uploads match a hash expectation.
        String hash = hashFunction.calculate(bytes);
        if (expectations.containsKey(hash)) {
            return processExpectation(expectations.get(hash));
        }

        if (!defaultExpectations.isEmpty()) {
            return processExpectation(defaultExpectations.peek());
        }

        // With no hash match and no catch-all, the 400 body includes the hash, so a test author
        // can tell which image arrived.
        throw new IllegalArgumentException("Unexpected image in request. Hash: %s".formatted(hash));
    }

    private RuleResponse processExpectation(Expectation expectation) {
        // Each upload creates a new task, so sending the same image twice yields two task ids
        // linked to one expectation.
        MockOcrTask task = expectation.createTask();

        tasks.put(task.getId(), task);
        tasksForExpectation.put(expectation, task);

        return task.submitImage();
    }

    private RuleResponse requestStatus(RuleMatch ruleMatch) {
        // Only the first taskId value is used. A missing or unknown id gives 404. The base URL is
        // passed so that a completed task can embed download links.
        return ruleMatch.getQueryParameters(TASK_ID)
                .stream()
                .findFirst()
                .map(tasks::get)
                .map(mockOcrTask -> mockOcrTask.getStatus(getApiBaseUrl()))
                .orElseGet(() -> RuleResponse.builder().notFound());
    }

    private RuleResponse downloadResult(RuleMatch ruleMatch) {
        Optional<String> value = ruleMatch.getQueryParameter(TASK_ID);
        if (value.isEmpty()) {
            return RuleResponse.builder().notFound();
        }

        String taskId = value.get();
        // result defaults to 1. A non-numeric value throws NumberFormatException, a subclass of
        // IllegalArgumentException, so the request gets a 400.
        int resultIndex = ruleMatch.getQueryParameter("result").map(Integer::parseInt).orElse(1);

        return tasks.containsKey(taskId) ? tasks.get(taskId).downloadResult(resultIndex) : RuleResponse.builder().notFound();
    }

    private RuleResponse downloadPage(RuleMatch ruleMatch) {
        Optional<String> value = ruleMatch.getQueryParameter(TASK_ID);
        if (value.isEmpty()) {
            return RuleResponse.builder().notFound();
        }

        String taskId = value.get();
        // page defaults to 1, and a non-numeric value leads to a 400 in the same way as result.
        int pageIndex = ruleMatch.getQueryParameter("page").map(Integer::parseInt).orElse(1);

        return tasks.containsKey(taskId) ? tasks.get(taskId).downloadPage(pageIndex) : RuleResponse.builder().notFound();
    }

}
