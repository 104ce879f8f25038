/*
 * Defines the bucket and object operations tests use against an S3 server, kept apart from the SDK
 * that carries them out; the put methods return a URL for the stored object.
 */
package com.dorsadex.odf.test.s3;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public interface S3MockClient {

    /**
     * @return the list of available buckets
     */
    List<String> listBuckets();

    void createBucket(String bucketName);

    void deleteBucket(String bucketName);

    boolean doesBucketExist(String bucketName);

    List<S3MockObject> listObjects(String bucketName);

    /**
     * In AmazonS3MockClient, both putObject variants and putObjectFromResource create the bucket
     * when it is missing, and a bucket created this way is later removed by cleanup.
     */
    URL putObject(
            String bucketName,
            String key,
            File file);

    URL putObject(
            String bucketName,
            String key,
            String fileContent);

    URL putObjectFromResource(
            String bucketName,
            String key,
            String relativePathToResource);

    boolean doesObjectExist(String bucketName, String objectKey);

    InputStream getObjectContent(String bucketName, String objectKey);

    String getObjectAsString(String bucketName, String objectKey);

    URL getUrl(String bucketName, String objectKey);

    void deleteObject(String bucketName, String objectKey);

    /**
     * @return S3 server endpoint
     */
    String getServerEndpoint();
}
