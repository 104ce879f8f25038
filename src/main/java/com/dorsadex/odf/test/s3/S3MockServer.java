/*
 * Runs an embedded S3 Mock application on a free local port and hands out its endpoint and AWS SDK
 * clients bound to it. start and shutdown are synchronized and do nothing when the server is
 * already in the requested state. running and endpoint are volatile, so isRunning and getEndpoint
 * read the latest values without locking. getEndpoint and buildS3Client throw until start has
 * completed.
 */
package com.dorsadex.odf.test.s3;

import com.adobe.testing.s3mock.S3MockApplication;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * S3 server implementation is based on S3 Mock.
 */
public class S3MockServer {

    private S3MockApplication s3Mock;

    private volatile String endpoint;

    private volatile boolean running;

    public synchronized void start() {
        if (!running) {
            final int port = findFreePort();

            this.s3Mock = startS3MockApplication(port);
            this.endpoint = String.format("http://localhost:%d", port);
            // Set after endpoint, so a thread that reads running as true also sees the new
            // endpoint.
            this.running = true;
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public synchronized void shutdown() {
        if (this.running) {
            s3Mock.stop();
            this.running = false;
        }
    }

    public String getEndpoint() {
        if (!running) {
            throw new IllegalStateException("S3 mock server is not yet started");
        }
        return this.endpoint;
     }

    /**
     * Builds a new client on every call, using path-style access so the bucket sits in the URL
     * path rather than the host name of the localhost endpoint, with anonymous credentials; the
     * region only fills the endpoint configuration.
     */
    public AmazonS3 buildS3Client() {
        return AmazonS3ClientBuilder
                .standard()
                .withPathStyleAccessEnabled(true)
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(
                                getEndpoint(), Regions.US_WEST_1.getName()))
                .withCredentials(new AWSStaticCredentialsProvider(new AnonymousAWSCredentials()))
                .build();
    }

    private S3MockApplication startS3MockApplication(int port) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("http.port", port);
        parameters.put("spring.config.location", "classpath:s3mock-default.properties");
        parameters.put("silent", true);

        return S3MockApplication.start(parameters, new String[0]);
    }


    private int findFreePort() {
        // Port 0 asks the operating system for any free port; the socket is closed on return so S3
        // Mock can bind that port.
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            return serverSocket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("Could not find a free TCP/IP port to start embedded Jetty HTTP Server on");
        }
    }
}
