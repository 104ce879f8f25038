/*
 * Supplies OcrMock parameters, one OcrMock per TestScope, all sharing a single OcrMockServer.
 * resolve calls startIfNotStarted on the server before returning the scope's mock, and each after
 * hook resets only its own scope's mock. afterAll also stops the server, so the next resolve goes
 * through the start call again.
 */
package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.ocr.OcrMock;
import com.dorsadex.odf.test.ocr.OcrMockServer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class OcrMockParameterHandler implements ParameterHandler {

    private final Map<TestScope, OcrMock> ocrMockMap = new EnumMap<>(TestScope.class);
    private final OcrMockServer ocrMockServer;

    public OcrMockParameterHandler(final OcrMockServer ocrMockServer) {
        this.ocrMockServer = ocrMockServer;
        ocrMockMap.put(TestScope.CLASS, new OcrMock(ocrMockServer));
        ocrMockMap.put(TestScope.EACH_TEST, new OcrMock(ocrMockServer));
        ocrMockMap.put(TestScope.TEST, new OcrMock(ocrMockServer));
    }

    @Override
    public Class<?> getType() {
        return OcrMock.class;
    }

    @Override
    public OcrMock resolve(final TestScope scope) {
        ocrMockServer.startIfNotStarted();
        return doResolve(scope);
    }

    /**
     * Looks the mock up without touching the server, so the after hooks can reset mocks without
     * starting it.
     */
    private OcrMock doResolve(final TestScope scope) {
        final OcrMock ocrMock = ocrMockMap.get(scope);
        return Objects.requireNonNull(ocrMock, String.format("Unknown scope '%s'", scope));
    }

    @Override
    public void afterAll() {
        // The class-scope mock is reset before the server is stopped.
        doResolve(TestScope.CLASS).reset();
        ocrMockServer.stop();
    }

    @Override
    public void afterEach() {
        doResolve(TestScope.EACH_TEST).reset();
    }

    @Override
    public void afterTest() {
        doResolve(TestScope.TEST).reset();
    }

}
