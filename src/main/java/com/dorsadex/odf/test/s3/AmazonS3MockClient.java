/*
 * Implements S3MockClient over an AWS SDK AmazonS3 client aimed at an S3MockServer. The client and
 * endpoint are held in Lazy wrappers around the server's factory methods rather than their
 * results, and both of those methods throw unless the server is running when first needed. Put
 * operations create the target bucket when missing and return the object's URL. Buckets this
 * client creates are recorded so cleanup can delete them, objects first.
 */
package com.dorsadex.odf.test.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.Bucket;
import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.odf.test.util.Lazy;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * AWS Java SDK specific implementation of {@link S3MockClient}.
 */
public final class AmazonS3MockClient implements S3MockClient {

    /**
     * Given the server's buildS3Client as a supplier instead of a built client, since
     * buildS3Client throws while the server is not running.
     */
    private final Lazy<AmazonS3> amazonS3;

    private final Lazy<String> endpoint;

    /**
     * Holds only buckets this client created, so cleanup leaves buckets that existed beforehand.
     */
    private final List<String> createdBuckets = new ArrayList<>();

    public AmazonS3MockClient(final S3MockServer s3MockServer) {
        this.amazonS3 = new Lazy<>(s3MockServer::buildS3Client);
        this.endpoint = new Lazy<>(s3MockServer::getEndpoint);
    }

    @Override
    public List<String> listBuckets() {
        return amazonS3.get().listBuckets()
                .stream()
                .map(Bucket::getName)
                .collect(Collectors.toList());
    }

    @Override
    public void createBucket(String bucketName) {
        // Existing buckets are neither recreated nor recorded for cleanup.
        if (!doesBucketExist(bucketName)) {
            amazonS3.get().createBucket(bucketName);
            createdBuckets.add(bucketName);
        }
    }

    @Override
    public void deleteBucket(String bucketName) {
        AmazonS3 s3Client = amazonS3.get();
        // S3 refuses to delete a non-empty bucket, so its objects are deleted first.
        s3Client.listObjects(bucketName).getObjectSummaries().forEach(s3ObjectSummary -> s3Client.deleteObject(bucketName, s3ObjectSummary.getKey()));
        s3Client.deleteBucket(bucketName);
        // The name leaves the cleanup list whether or not this client created the bucket.
        createdBuckets.remove(bucketName);
    }

    @Override
    public boolean doesBucketExist(String bucketName) {
        return amazonS3.get().doesBucketExistV2(bucketName);
    }

    @Override
    public List<S3MockObject> listObjects(String bucketName) {
        return amazonS3.get().listObjects(bucketName)
                .getObjectSummaries()
                .stream()
                .map(s3ObjectSummary -> {
                    // Sets the bucket name on each summary so the S3MockObject copied from it
                    // carries it.
                    s3ObjectSummary.setBucketName(bucketName);
                    return s3ObjectSummary;
                })
                .map(S3MockObject::new)
                .collect(Collectors.toList());
    }

    @Override
    public URL putObject(String bucketName, String key, File file) {
        // Checked before createBucket so a missing file does not leave a newly created bucket.
        if (!file.exists()) {
            throw new IllegalArgumentException(String.format("Specified file '%s' does not exist", file));
        }
        createBucket(bucketName);
        amazonS3.get().putObject(bucketName, key, file);
        // With the path-style access set by S3MockServer, the URL has the form
        // endpoint/bucket/key.
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public URL putObject(String bucketName, String key, String content) {
        createBucket(bucketName);
        amazonS3.get().putObject(bucketName, key, content);
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public URL putObjectFromResource(String bucketName, String key, String resourceName) {
        // Resolved before the bucket is created, so a missing resource leaves no new bucket behind.
        File file = getFileFromResources(resourceName);
        createBucket(bucketName);
        amazonS3.get().putObject(bucketName, key, file);
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public boolean doesObjectExist(String bucketName, String key) {
        return amazonS3.get().doesObjectExist(bucketName, key);
    }

    @Override
    public InputStream getObjectContent(String bucketName, String key) {
        // The caller owns the returned stream and must close it.
        return amazonS3.get().getObject(bucketName, key).getObjectContent();
    }

    @Override
    public String getObjectAsString(String bucketName, String key) {
        return amazonS3.get().getObjectAsString(bucketName, key);
    }

    @Override
    public URL getUrl(String bucketName, String key) {
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public void deleteObject(String bucketName, String key) {
        amazonS3.get().deleteObject(bucketName, key);
    }

    @Override
    public String getServerEndpoint() {
        return endpoint.get();
    }

    public void cleanup() {
        if (!createdBuckets.isEmpty()) {
            // Streams over a copy because deleteBucket removes names from createdBuckets while the
            // stream runs.
            new ArrayList<>(createdBuckets)
                    .stream()
                    .filter(this::doesBucketExist)
                    .forEach(this::deleteBucket);
            // Also drops names whose buckets were already gone and so were skipped by the filter.
            createdBuckets.clear();
        }
    }

    /**
     * Throws IllegalArgumentException naming the resource when ProjectResource finds no path for
     * it.
     */
    private static File getFileFromResources(String resourceName) {
        return new ProjectResource(resourceName)
                .findPath()
                .map(Path::toFile)
                .orElseThrow(() -> new IllegalArgumentException(String.format("Unable to find resource: '%s'", resourceName)));
    }
}
