/*
 * Runs bot-task.xml and related task files through the injected BotTaskXmlFactory and WorkerAgent,
 * and checks input forms, output files, failures and the LaunchSettings the builder produces.
 * Parameters must resolve in BeforeAll, BeforeEach and test methods alike, with one shared
 * DataSource instance. Output files land under target/test-classes. withCustomSettings serves as
 * the hook that captures the final settings into launched for later assertions.
 */
package com.dorsadex.odf.test.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.odf.test.ProjectResource;
import com.dorsadex.odf.test.junit.WorkerJUnitConfig;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@WorkerJUnitConfig
class BotTaskRunTest {

    /**
     * The expected home of output files: the test-classes folder under the project directory's
     * target.
     */
    private static final Path TEST_CLASSES = ProjectResource.findProjectDirectory().resolve("target/test-classes");

    /**
     * Static because the BeforeAll method is static; it is compared by identity with the
     * DataSource injected into each test.
     */
    private static DataSource classDataSource;
    private DataSource eachDataSource;
    /**
     * Set from a withCustomSettings consumer during a run, so the settings can be inspected after
     * buildAndRun returns.
     */
    private final AtomicReference<LaunchSettings> launched = new AtomicReference<>();

    @BeforeAll
    static void resolveForClass(BotTaskXmlFactory factory, WorkerAgent agent, LaunchSettingsFactory settingsFactory,
                                DataSource dataSource) {
        assertNotNull(factory);
        assertNotNull(agent);
        assertNotNull(settingsFactory);
        classDataSource = dataSource;
    }

    @BeforeEach
    void resolveForEach(BotTaskXmlFactory factory, WorkerAgent agent, DataSource dataSource) {
        assertNotNull(factory);
        assertNotNull(agent);
        eachDataSource = dataSource;
    }

    @Test
    void parametersResolveInEveryScope(BotTaskXmlFactory factory, LaunchSettingsFactory settingsFactory,
                                       DataSource dataSource) {
        assertNotNull(factory.fromXml("bot-task.xml"));
        assertNotNull(settingsFactory.builder());
        // assertSame, not assertEquals: every scope must receive the very same DataSource object.
        assertSame(classDataSource, dataSource);
        assertSame(eachDataSource, dataSource);
    }

    @Test
    void runsTaskOnInputData(BotTaskXmlFactory factory) throws IOException {
        final OutputData output = factory.fromXml("bot-task.xml")
                .withInputData(InputData.of("name", "Ann", "Bob, Jr."))
                .buildAndRun();

        // The output holds the input values unchanged, and the file sits directly in
        // target/test-classes.
        assertEquals(List.of("Ann", "Bob, Jr."), output.getColumnValues("name"));
        assertEquals(TEST_CLASSES.toFile(), output.getFile().getParentFile());
        // In the file, the value containing a comma is written quoted, while getColumnValues
        // returns it unquoted.
        assertEquals(List.of("name", "Ann", "\"Bob, Jr.\""), Files.readAllLines(output.getFile().toPath()));
    }

    @Test
    void inputDataForms(BotTaskXmlFactory factory) {
        // A header list plus row lists gives one record per row, as a header-to-value map.
        assertEquals(List.of(Map.of("id", "1", "name", "Ann")),
                run(factory, InputData.of(List.of("id", "name"), List.of("1", "Ann"))).getRecords());
        // The same resource can be named relative to the project or given as a File. The ranged
        // form keeps rows 1 to 2, here Bob and Cid.
        assertEquals(4, run(factory, InputData.fromResource("people.csv")).getRecordCount());
        final File file = TEST_CLASSES.resolve("people.csv").toFile();
        assertEquals("Dan", run(factory, InputData.fromResource(file)).getLastRecord().get("name"));
        assertEquals(List.of("Bob", "Cid"), run(factory, InputData.fromResource("people.csv", 1, 2)).getColumnValues("name"));
    }

    @Test
    void failedRuns(BotTaskXmlFactory factory) {
        final AssertionError error = assertThrows(AssertionError.class,
                () -> factory.fromXml("broken-task.xml").buildAndRun());
        // A failed task becomes an AssertionError whose message names the task without '.xml' and
        // also mentions the task file name.
        assertTrue(error.getMessage().startsWith("Bot task 'broken-task' failed with errors"), error.getMessage());
        assertTrue(error.getMessage().contains("broken-task.xml"), error.getMessage());

        // A missing task file, a missing input resource and a zero timeout are all argument
        // errors, not task failures.
        assertThrows(IllegalArgumentException.class, () -> factory.fromXml("missing-task.xml").buildAndRun());
        assertThrows(IllegalArgumentException.class, () -> run(factory, InputData.fromResource("missing.csv")));
        assertThrows(IllegalArgumentException.class,
                () -> factory.fromXml("bot-task.xml").withTimeout(Duration.ZERO).buildAndRun());
    }

    @Test
    void launchOptionsReachSettings(BotTaskXmlFactory factory) {
        factory.fromXml("bot-task.xml")
                .withS3(s3 -> s3.withEndpointUrl("http://localhost:1").withAccessKey("access").withSecretKey("secret"))
                .withOcr(ocr -> ocr.withApiBaseUrl("http://localhost:2/api").withCheckCompletionStatus(3))
                .withSecureEntries(entries -> entries.withEntry("db", "user", "password"))
                .withRunId("run-1")
                .withCustomAttribute("attempt", 1)
                .withDigitalWorkerConfigurationId(7L)
                .withDigitalWorkerConfigurationJson("{\"mode\":\"test\"}")
                .withDigitalWorkerInformation(info -> info.withUseCaseCode("UC1").withUseCaseVersion("2"))
                .withCustomSettings(settings -> {
                    // the settings are finished when the custom consumer sees them
                    assertEquals("run-1", settings.getRootRunId());
                    // Captured here, after the settings are complete, so the assertions below
                    // check exactly what the run was launched with.
                    launched.set(settings);
                })
                .buildAndRun();

        final LaunchSettings settings = launched.get();
        assertEquals("http://localhost:1", settings.getS3Settings().getEndpointUrl());
        assertEquals("access", settings.getS3Settings().getAccessKey());
        assertEquals("http://localhost:2/api", settings.getOcrSettings().getApiBaseUrl());
        assertEquals(3, settings.getOcrSettings().getCheckCompletionStatus());
        // Secure entries are keyed by name; value() returns the password given for 'db'.
        assertEquals("password", settings.getSecureProviderSettings().getSecureEntries().get("db").value());
        assertEquals(Map.of("attempt", 1), settings.getCustomAttributes());
        assertEquals(7L, settings.getDigitalWorkerConfiguration().getConfigurationId());
        assertEquals("{\"mode\":\"test\"}", settings.getDigitalWorkerConfiguration().getConfigurationJsonData());
        assertEquals("UC1", settings.getDigitalWorkerInformation().getUseCaseCode());
        // The use-case version is expected to land in the data model version field.
        assertEquals("2", settings.getDigitalWorkerInformation().getDataModelVersion());
        // The project name is the project directory's folder name, two levels above
        // target/test-classes.
        assertEquals(TEST_CLASSES.getParent().getParent().getFileName().toString(), settings.getProjectName());
    }

    @Test
    void configurationJsonIsBuilt(BotTaskXmlFactory factory) {
        // A later configuration JSON replaces an earlier one, so the plain {"mode"} string does
        // not appear in the result.
        factory.fromXml("bot-task.xml")
                .withDigitalWorkerConfigurationJson("{\"mode\":\"plain\"}")
                .withDigitalWorkerConfigurationJson(json -> json.withJson("{\"limits\":{\"rows\":1}}")
                        .withValue("limits.rows", 5)
                        .withTransformation(doc -> doc.put("$.limits", "copy", doc.read("$.limits.rows"))))
                .withCustomSettings(launched::set)
                .buildAndRun();

        assertEquals("{\"limits\":{\"rows\":5,\"copy\":5}}",
                launched.get().getDigitalWorkerConfiguration().getConfigurationJsonData());
    }

    @Test
    void launchByHand(LaunchSettingsFactory settingsFactory, WorkerAgent agent) {
        // Launching by hand skips the XML factory: the bot task, input and output path go straight
        // into the settings, and WorkerAgent runs them.
        final LaunchSettings settings = settingsFactory.builder()
                .botTask("bot-task.xml")
                .inputData(InputData.fromResource("people.csv"))
                .outputData("out/result.csv")
                .build();

        final OutputData output = agent.run(settings).getOutputData();
        // A relative output path with a file name resolves against target/test-classes.
        assertEquals(TEST_CLASSES.resolve("out/result.csv").toFile(), output.getFile());
        assertEquals(4, output.getRecordCount());
        // The same settings object can be run again, here with a timeout, and gives the same
        // record count.
        assertEquals(4, agent.run(settings, Duration.ofSeconds(30)).getOutputData().getRecordCount());

        // a last segment without an extension is a folder that gets a random file name
        final File inFolder = agent.run(settingsFactory.builder().botTask("bot-task.xml").outputData("out").build())
                .getOutputData().getFile();
        assertEquals(TEST_CLASSES.resolve("out").toFile(), inFolder.getParentFile());
        assertTrue(inFolder.getName().endsWith(".csv"));
    }

    private static OutputData run(BotTaskXmlFactory factory, InputData inputData) {
        return factory.fromXml("bot-task.xml").withInputData(inputData).buildAndRun();
    }
}
