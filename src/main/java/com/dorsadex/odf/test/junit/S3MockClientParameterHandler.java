/*
 * Supplies S3MockClient parameters as one AmazonS3MockClient per TestScope, all bound to one
 * shared S3MockServer. resolve calls start on the server each time before returning the scope's
 * client. Each after hook cleans up only its own scope's client through doResolve, which does not
 * touch the server.
 */
package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.s3.AmazonS3MockClient;
import com.dorsadex.odf.test.s3.S3MockClient;
import com.dorsadex.odf.test.s3.S3MockServer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class S3MockClientParameterHandler implements ParameterHandler {

    private final S3MockServer s3MockServer;
    private final Map<TestScope, AmazonS3MockClient> mockClients = new EnumMap<>(TestScope.class);

    public S3MockClientParameterHandler(final S3MockServer s3MockServer) {
        this.s3MockServer = s3MockServer;
        mockClients.put(TestScope.CLASS, new AmazonS3MockClient(s3MockServer));
        mockClients.put(TestScope.EACH_TEST, new AmazonS3MockClient(s3MockServer));
        mockClients.put(TestScope.TEST, new AmazonS3MockClient(s3MockServer));
    }

    @Override
    public Class<?> getType() {
        // Parameters are matched on the S3MockClient type, while the object handed back is the
        // AmazonS3MockClient for the scope.
        return S3MockClient.class;
    }

    @Override
    public AmazonS3MockClient resolve(final TestScope scope) {
        // start runs on every resolve; no hook in this handler stops the server.
        s3MockServer.start();
        return doResolve(scope);
    }

    private AmazonS3MockClient doResolve(final TestScope scope) {
        final AmazonS3MockClient amazonS3MockClient = mockClients.get(scope);
        return Objects.requireNonNull(amazonS3MockClient, String.format("Unknown scope '%s'", scope));
    }

    @Override
    public void afterAll() {
        doResolve(TestScope.CLASS).cleanup();
    }

    @Override
    public void afterEach() {
        doResolve(TestScope.EACH_TEST).cleanup();
    }

    @Override
    public void afterTest() {
        doResolve(TestScope.TEST).cleanup();
    }

}
