/*
 * Checks how the handler cleans up S3 mock clients resolved per scope. afterTest removes only the
 * buckets the TEST-scope client created, and afterAll then removes those of the CLASS scope. Both
 * clients see the same buckets, so re-creating an existing bucket does not make the test scope its
 * owner.
 */
package com.dorsadex.odf.test.junit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.odf.test.s3.AmazonS3MockClient;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

@WorkerJUnitConfig
class S3MockClientParameterHandlerTest {

    @Autowired
    private S3MockClientParameterHandler handler;

    @Test
    void onlyBucketsThatAScopeCreatedAreRemoved() {
        final AmazonS3MockClient forClass = handler.resolve(TestScope.CLASS);
        final AmazonS3MockClient forTest = handler.resolve(TestScope.TEST);
        forClass.createBucket("existing");
        forTest.createBucket("existing");
        forTest.createBucket("created");

        handler.afterTest();
        assertTrue(forClass.doesBucketExist("existing"));
        assertFalse(forClass.doesBucketExist("created"));

        handler.afterAll();
        assertFalse(forClass.doesBucketExist("existing"));
    }
}
