/*
 * Drives the OCR mock server over plain HTTP to check its API: multipart image submission, task
 * status, numbered result downloads and preprocessed page downloads. OcrMock sets the answers,
 * matched either by the image's content hash or by a default for any image, with optional pages
 * and a completion delay. Replies are XML whose attributes the attribute helper extracts by regex,
 * and error cases answer 400 or 404. Bot tasks launched through the factory use the mock's API
 * base URL unless withOcr gives another one.
 */
package com.dorsadex.odf.test.ocr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.odf.test.junit.WorkerJUnitConfig;
import com.dorsadex.odf.test.launch.BotTaskXmlFactory;
import com.dorsadex.studio.bot.model.OcrSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

@WorkerJUnitConfig
class OcrMockTest {

    /**
     * Captures name="value" pairs; a value cannot itself contain a double quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final HttpClient http = HttpClient.newHttpClient();

    @Autowired
    private OcrMockServer server;

    @Test
    void answersTheOcrApi(OcrMock ocrMock) throws Exception {
        // Registers two results and one preprocessed page for page.png; download URLs number both
        // from 1.
        ocrMock.shouldReturn("first", "second").withPages("page one").forImage("page.png");

        // The submit reply carries a status of Submitted and the task id used in every later call.
        final String submitted = submit(image()).body();
        assertEquals("Submitted", attribute(submitted, "status"));
        final String taskId = attribute(submitted, "id");

        final String completed = get("getTaskStatus?taskId=" + taskId).body();
        assertEquals("Completed", attribute(completed, "status"));
        final HttpResponse<String> firstResult = http.send(
                HttpRequest.newBuilder(URI.create(attribute(completed, "resultUrl").replace("&amp;", "&"))).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals("first", firstResult.body());
        // result=2 returns the second string, while result=3 is past the two given and answers
        // 404.
        assertEquals("second", get("download?taskId=" + taskId + "&result=2").body());
        assertEquals(404, get("download?taskId=" + taskId + "&result=3").statusCode());
        // Only one page was configured, so page=2 answers 404.
        assertEquals("page one", get("download/preprocessed?taskId=" + taskId + "&page=1").body());
        assertEquals(404, get("download/preprocessed?taskId=" + taskId + "&page=2").statusCode());
    }

    @Test
    void hashWinsOverDefault(OcrMock ocrMock) throws Exception {
        // Both registrations coexist. The exact image matches its own entry, and any other bytes
        // fall back to the default.
        ocrMock.shouldReturn("any").forAnyImage();
        ocrMock.shouldReturn("exact").forImage("page.png");

        assertEquals("exact", resultOf(submit(image()).body()));
        // The filename in the request stays page.png, so the 'any' answer shows that matching goes
        // by content, not by name.
        assertEquals("any", resultOf(submit("other".getBytes(StandardCharsets.UTF_8)).body()));
        // A second default in the same test is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ocrMock.shouldReturn("again").forAnyImage());
    }

    @Test
    void statusIsInProgressUntilTheDelayPassed(OcrMock ocrMock) throws Exception {
        // The delay keeps the status at InProgress until one second after submission.
        ocrMock.shouldReturn("late").after(Duration.ofSeconds(1)).forImage("page.png");
        final String taskId = attribute(submit(image()).body(), "id");

        assertEquals("InProgress", attribute(get("getTaskStatus?taskId=" + taskId).body(), "status"));
        // 1100 ms leaves a 100 ms margin past the one-second delay.
        Thread.sleep(1100);
        assertEquals("Completed", attribute(get("getTaskStatus?taskId=" + taskId).body(), "status"));
    }

    @Test
    void errorAnswers(OcrMock ocrMock) throws Exception {
        final byte[] unexpected = "unexpected".getBytes(StandardCharsets.UTF_8);
        final HttpResponse<String> rejected = submit(unexpected);
        assertEquals(400, rejected.statusCode());
        // The 400 reply for an unregistered image includes that image's SHA-512 hex.
        assertTrue(rejected.body().contains(DigestUtils.sha512Hex(unexpected)), rejected.body());
        // A POST with no multipart body is also a 400.
        assertEquals(400, http.send(HttpRequest.newBuilder(URI.create(server.getApiBaseUrl() + "/v1/cloud/processImage"))
                .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString()).statusCode());

        // Unknown task ids and missing parameters answer 404, not 400.
        assertEquals(404, get("getTaskStatus?taskId=unknown").statusCode());
        assertEquals(404, get("getTaskStatus").statusCode());
        assertEquals(404, get("download?taskId=unknown").statusCode());
        assertEquals(404, get("download/preprocessed").statusCode());

        ocrMock.shouldReturn("text").forImage("page.png");
        final String taskId = attribute(submit(image()).body(), "id");
        // A non-numeric result index is a 400, whereas an unknown path is a 404.
        assertEquals(400, get("download?taskId=" + taskId + "&result=one").statusCode());
        assertEquals(404, get("unknown").statusCode());
    }

    @Test
    void botTaskIsPointedAtTheMock(OcrMock ocrMock, BotTaskXmlFactory factory) {
        final AtomicReference<OcrSettings> launched = new AtomicReference<>();
        // Without withOcr, the launch settings point at the mock's base URL; an explicit withOcr
        // URL replaces it.
        factory.fromXml("bot-task.xml").withCustomSettings(settings -> launched.set(settings.getOcrSettings())).buildAndRun();
        assertEquals(server.getApiBaseUrl(), launched.get().getApiBaseUrl());

        factory.fromXml("bot-task.xml").withOcr(ocr -> ocr.withApiBaseUrl("http://localhost:1/api"))
                .withCustomSettings(settings -> launched.set(settings.getOcrSettings())).buildAndRun();
        assertEquals("http://localhost:1/api", launched.get().getApiBaseUrl());
    }

    private String resultOf(String submitted) throws Exception {
        return get("download?taskId=" + attribute(submitted, "id") + "&result=1").body();
    }

    /**
     * Every API path sits under /v1/cloud/ on the mock's base URL.
     */
    private HttpResponse<String> get(String path) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create(server.getApiBaseUrl() + "/v1/cloud/" + path)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> submit(byte[] image) throws Exception {
        // Builds one multipart part named 'file' by hand, with CRLF line ends and a boundary
        // matching the Content-Type header below.
        final String boundary = "page-boundary";
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"page.png\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(image);
        // The boundary followed by -- closes the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return http.send(HttpRequest.newBuilder(URI.create(server.getApiBaseUrl() + "/v1/cloud/processImage"))
                        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                        .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    private static byte[] image() throws IOException {
        return Files.readAllBytes(new ProjectResource("page.png").findPath().orElseThrow());
    }

    /**
     * Returns the value of the first attribute with that name anywhere in the reply, and fails the
     * test if none matches.
     */
    private static String attribute(String xml, String name) {
        final Matcher matcher = ATTRIBUTE.matcher(xml);
        while (matcher.find()) {
            if (matcher.group(1).equals(name)) {
                return matcher.group(2);
            }
        }
        throw new AssertionError(String.format("No attribute '%s' in %s", name, xml));
    }
}
