/*
 * Tests an S3 mock client and how bot task launches are wired to it. The first test runs buckets
 * and objects through create, put, read, list and delete. The second test launches a bot task and
 * checks which S3 settings the launch carries. Both test methods take an S3MockClient, and the
 * second also a BotTaskXmlFactory, as parameters, so the JUnit configuration on the class must be
 * able to resolve them.
 */
package com.dorsadex.odf.test.s3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.odf.test.junit.WorkerJUnitConfig;
import com.dorsadex.odf.test.launch.BotTaskXmlFactory;
import com.dorsadex.odf.test.launch.S3SettingsBuilder;
import com.dorsadex.studio.bot.model.S3Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

@WorkerJUnitConfig
class S3MockTest {

    @Test
    void bucketsAndObjects(S3MockClient s3) throws IOException {
        s3.createBucket("reports");
        assertTrue(s3.doesBucketExist("reports"));
        assertTrue(s3.listBuckets().contains("reports"));

        // The returned URL must equal getUrl for the same bucket and key and start with the mock's
        // endpoint, so object URLs always address the mock.
        final URL url = s3.putObject("reports", "hello.txt", "hello");
        assertEquals(s3.getUrl("reports", "hello.txt"), url);
        assertTrue(url.toString().startsWith(s3.getServerEndpoint()), url.toString());
        assertEquals("hello", s3.getObjectAsString("reports", "hello.txt"));

        final Path people = new ProjectResource("people.csv").findPath().orElseThrow();
        // "inbox" is never created explicitly: putting an object is expected to create its bucket,
        // and the listing below depends on that.
        s3.putObject("inbox", "people.csv", people.toFile());
        s3.putObjectFromResource("inbox", "copy.csv", "people.csv");
        try (InputStream content = s3.getObjectContent("inbox", "copy.csv")) {
            assertEquals(Files.readString(people), new String(content.readAllBytes()));
        }
        final List<S3MockObject> objects = s3.listObjects("inbox");
        // Keys are sorted first because the test fixes no order for listObjects.
        assertEquals(List.of("copy.csv", "people.csv"),
                objects.stream().map(S3MockObject::getKey).sorted().collect(Collectors.toList()));
        // Either entry will do here, since both objects were put into "inbox".
        assertEquals("inbox", objects.get(0).getBucketName());

        s3.deleteObject("reports", "hello.txt");
        assertFalse(s3.doesObjectExist("reports", "hello.txt"));
        // "inbox" still holds two objects at this point, so deleting a bucket that is not empty
        // must succeed.
        s3.deleteBucket("inbox");
        assertFalse(s3.doesBucketExist("inbox"));

        // A put that fails because its file or resource is missing must throw
        // IllegalArgumentException and must not leave the bucket "never" behind.
        assertThrows(IllegalArgumentException.class, () -> s3.putObject("never", "x.txt", new File("missing.txt")));
        assertThrows(IllegalArgumentException.class, () -> s3.putObjectFromResource("never", "x.txt", "missing.txt"));
        assertFalse(s3.doesBucketExist("never"));
    }

    @Test
    void botTaskIsPointedAtTheMock(S3MockClient s3, BotTaskXmlFactory factory) {
        // An empty customizer keeps the defaults, which must point at the mock and use the access
        // key "key".
        final S3Settings mocked = s3SettingsOfRun(factory, unit -> { });
        assertEquals(s3.getServerEndpoint(), mocked.getEndpointUrl());
        assertEquals("key", mocked.getAccessKey());

        // An endpoint set by the test takes precedence over the mock's endpoint.
        final S3Settings given = s3SettingsOfRun(factory, unit -> unit.withEndpointUrl("http://localhost:1"));
        assertEquals("http://localhost:1", given.getEndpointUrl());
    }

    private static S3Settings s3SettingsOfRun(BotTaskXmlFactory factory,
                                              Consumer<S3SettingsBuilder> s3) {
        // The custom-settings callback can only write to an effectively final holder, so the S3
        // settings are captured here; get() returns null if the callback has not run by the time
        // buildAndRun returns.
        final AtomicReference<S3Settings> launched = new AtomicReference<>();
        factory.fromXml("bot-task.xml").withS3(s3).withCustomSettings(settings -> launched.set(settings.getS3Settings()))
                .buildAndRun();
        return launched.get();
    }
}
