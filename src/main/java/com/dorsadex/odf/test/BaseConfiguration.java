/*
 * Declares the Spring beans that the in-memory and IACD test configurations share. Those
 * configurations import this class and supply the WorkerType and SettingsProvider it consumes. The
 * mock S3 and OCR servers are singletons, so the JUnit parameter handlers and any settings
 * configurator built from them work with the same server instances. BotTaskExecutor,
 * DataStoreTableDao and DependenciesProvider are injected here but never created by this class.
 * The XML factory handler is wired from the launch settings factory and the worker agent, so both
 * must resolve before it can be built.
 */
package com.dorsadex.odf.test;

import com.dorsadex.odf.test.junit.BotTaskXmlFactoryParameterHandler;
import com.dorsadex.odf.test.junit.DatastoresParameterHandler;
import com.dorsadex.odf.test.junit.ExtensionContextHolder;
import com.dorsadex.odf.test.junit.OcrMockParameterHandler;
import com.dorsadex.odf.test.junit.S3MockClientParameterHandler;
import com.dorsadex.odf.test.launch.BasicWorkerAgent;
import com.dorsadex.odf.test.launch.ExternalProperties;
import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.odf.test.launch.OutputDataHandler;
import com.dorsadex.odf.test.launch.SettingsProvider;
import com.dorsadex.odf.test.launch.WorkerAgent;
import com.dorsadex.odf.test.launch.settings.ExternalSettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.SettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.StaticSettingsConfigurator;
import com.dorsadex.odf.test.ocr.HashFunction;
import com.dorsadex.odf.test.ocr.OcrMockServer;
import com.dorsadex.odf.test.s3.S3MockServer;
import com.dorsadex.studio.bot.api.BotTaskExecutor;
import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.api.DependenciesProvider;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan({"com.dorsadex.studio.worker.config", "bot.task.junit.extension"})
public abstract class BaseConfiguration {
    private static final Logger logger = LoggerFactory.getLogger(BaseConfiguration.class);

    // The default singleton scope means every handler and configurator given this server receives
    // the same instance.
    @Bean
    public S3MockServer s3MockServer() {
        return new S3MockServer();
    }

    @Bean
    public OcrMockServer ocrMockServer() {
        return new OcrMockServer(new HashFunction());
    }

    @Bean
    public DatastoresParameterHandler datastoresParameterHandler(DataStoreTableDao tableDao) {
        return new DatastoresParameterHandler(tableDao);
    }

    @Bean
    public S3MockClientParameterHandler s3MockClientParameterHandler(S3MockServer s3MockServer) {
        return new S3MockClientParameterHandler(s3MockServer);
    }

    @Bean
    public OcrMockParameterHandler ocrMockParameterHandler(OcrMockServer ocrMockServer) {
        return new OcrMockParameterHandler(ocrMockServer);
    }

    @Bean
    public BotTaskXmlFactoryParameterHandler botTaskXmlFactoryParameterHandler(LaunchSettingsFactory settingsFactory,
                                                                               WorkerAgent workerAgent) {
        return new BotTaskXmlFactoryParameterHandler(settingsFactory, workerAgent);
    }

    // Being a singleton, this one agent and its OutputDataHandler serve every test that runs in
    // the same context.
    @Bean
    public WorkerAgent workerAgent(BotTaskExecutor botTaskExecutor) {
        return new BasicWorkerAgent(botTaskExecutor, new OutputDataHandler());
    }

    // SettingsProvider and WorkerType are not defined in this class. IacDeveloperConfiguration and
    // InMemoryConfiguration each supply one, so this bean resolves only under one of them.
    @Bean
    public LaunchSettingsFactory settingsFactory(SettingsProvider settingsProvider,
                                                 DependenciesProvider dependenciesProvider,
                                                 WorkerType workerType) {
        return new LaunchSettingsFactory(settingsProvider, dependenciesProvider, workerType);
    }

    @Bean
    public ExternalProperties externalProperties() {
        return new ExternalProperties();
    }

    @Bean
    @Qualifier("static")
    public SettingsConfigurator staticSettingsConfigurator(@Qualifier("initialLaunchSettings")
                                                                   Optional<Supplier<LaunchSettings>> initialLaunchSettings) {
        // Spring injects an empty Optional when no bean carries the initialLaunchSettings
        // qualifier, which selects the default StaticSettingsConfigurator below.
        if (initialLaunchSettings.isPresent()) {
            logger.info("Using initial launch settings as static configurator");
            // The configurator ignores the settings passed to it and calls the supplier again on
            // every use. Each launch therefore gets whatever the supplier yields at that moment,
            // not a value captured at startup.
            return settings -> initialLaunchSettings.get().get();
        }

        logger.info("Using StaticSettingsConfigurator as static configurator");
        return new StaticSettingsConfigurator();
    }

    // Uses the ExternalProperties bean above, so this configurator and any other consumer share
    // one instance.
    @Bean
    @Qualifier("external")
    public SettingsConfigurator externalSettingsConfigurator(ExternalProperties externalProperties) {
        return new ExternalSettingsConfigurator(externalProperties);
    }

    @Bean
    public ExtensionContextHolder extensionContextHolder() {
        return new ExtensionContextHolder();
    }
}
