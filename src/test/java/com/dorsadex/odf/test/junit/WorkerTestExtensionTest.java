/*
 * Runs the nested ScopedResources class through a separate Jupiter engine and checks what each
 * scope leaves behind. Datastore tables, S3 buckets and OCR defaults made in BeforeAll, BeforeEach
 * and a test method belong to those scopes. The ordered second test expects the first test's and
 * first round's resources to be gone, and the current round's and the class's to remain. Once the
 * whole class finishes, the class-level resources are gone and the OCR mock server is no longer
 * running.
 */
package com.dorsadex.odf.test.junit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import com.dorsadex.odf.test.datastore.Datastores;
import com.dorsadex.odf.test.ocr.OcrMock;
import com.dorsadex.odf.test.ocr.OcrMockServer;
import com.dorsadex.odf.test.s3.S3MockClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.platform.testkit.engine.EngineTestKit;
import org.springframework.beans.factory.annotation.Autowired;

@WorkerJUnitConfig
class WorkerTestExtensionTest {

    @Autowired
    private OcrMockServer ocrMockServer;

    @Test
    void eachScopeIsCleanedAfterIt(Datastores datastores, S3MockClient s3) {
        // Both nested tests must start and pass. Their assertions run inside that engine, so a
        // failure there shows up here only as a wrong count.
        EngineTestKit.engine("junit-jupiter").selectors(selectClass(ScopedResources.class)).execute()
                .testEvents().assertStatistics(stats -> stats.started(2).succeeded(2));

        // read throws IllegalStateException for a table that no longer exists.
        assertThrows(IllegalStateException.class, () -> datastores.read("class_table"));
        assertFalse(s3.doesBucketExist("class-bucket"));
        assertFalse(ocrMockServer.isRunning());
    }

    @WorkerJUnitConfig
    @TestMethodOrder(MethodOrderer.OrderAnnotation.class)
    static class ScopedResources {

        /**
         * Static so the count survives the new instance JUnit makes for each test method, giving
         * each round distinct names each_table_1 and each_table_2.
         */
        private static int round;

        @BeforeAll
        static void createForClass(Datastores datastores, S3MockClient s3, OcrMock ocrMock) {
            datastores.add(ds -> ds.name("class_table").headers("id"));
            s3.createBucket("class-bucket");
            ocrMock.shouldReturn("class").forAnyImage();
        }

        @BeforeEach
        void createForEach(Datastores datastores, S3MockClient s3, OcrMock ocrMock) {
            round++;
            datastores.add(ds -> ds.name("each_table_" + round).headers("id"));
            s3.createBucket("each-bucket-" + round);
            // a second default in one scope would throw, so this also shows the reset of the first
            ocrMock.shouldReturn("each").forAnyImage();
        }

        @Test
        @Order(1)
        void createForTest(Datastores datastores, S3MockClient s3, OcrMock ocrMock) {
            datastores.add(ds -> ds.name("test_table").headers("id"));
            s3.createBucket("test-bucket");
            ocrMock.shouldReturn("test").forAnyImage();
        }

        @Test
        @Order(2)
        void onlyTheEarlierScopesAreGone(Datastores datastores, S3MockClient s3, OcrMock ocrMock) {
            // Everything created in the first test and in the first BeforeEach round must already
            // be gone.
            assertThrows(IllegalStateException.class, () -> datastores.read("test_table"));
            assertThrows(IllegalStateException.class, () -> datastores.read("each_table_1"));
            assertFalse(s3.doesBucketExist("test-bucket"));
            assertFalse(s3.doesBucketExist("each-bucket-1"));
            // This succeeds only because the first test's 'test' default was reset when that test
            // ended.
            ocrMock.shouldReturn("test").forAnyImage();

            // read throws when a table is missing, so these bare calls assert that the round-2 and
            // class tables still exist.
            datastores.read("each_table_2");
            datastores.read("class_table");
            assertTrue(s3.doesBucketExist("each-bucket-2"));
            assertTrue(s3.doesBucketExist("class-bucket"));
        }
    }
}
