/*
 * Configures test runs for the in-memory worker type, using the local execution properties, the
 * optional junit properties and the shared BaseConfiguration beans. Its settings chain places a
 * runtime configurator, built from the S3 and OCR mock servers, between the static and external
 * configurators, followed by any custom configurators.
 */
package com.dorsadex.odf.test;

import com.dorsadex.odf.test.launch.SettingsProvider;
import com.dorsadex.odf.test.launch.settings.CustomSettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.RuntimeSettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.SettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.SettingsProviderChain;
import com.dorsadex.odf.test.ocr.OcrMockServer;
import com.dorsadex.odf.test.s3.S3MockServer;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;

@Configuration
@PropertySources({
        @PropertySource("classpath:local-execution-settings.properties"),
        @PropertySource(value = "classpath:bot-task-junit.properties", ignoreResourceNotFound = true)
})
@Import(BaseConfiguration.class)
public class InMemoryConfiguration {

    @Bean
    public WorkerType workerType() {
        return WorkerType.IN_MEMORY;
    }

    // Receives the same singleton mock servers that BaseConfiguration hands to the test parameter
    // handlers, so this configurator and those handlers share one instance of each server.
    @Bean
    @Qualifier("runtime")
    public SettingsConfigurator runtimeSettingsConfigurator(S3MockServer s3MockServer, OcrMockServer ocrMockServer) {
        return new RuntimeSettingsConfigurator(s3MockServer, ocrMockServer);
    }

    @Bean
    public SettingsProvider settingsProvider(@Qualifier("static") SettingsConfigurator staticSettingsConfigurator,
                                             @Qualifier("runtime") SettingsConfigurator runtimeSettingsConfigurator,
                                             @Qualifier("external") SettingsConfigurator externalSettingsConfigurator,
                                             @Autowired(required = false)
                                                 List<CustomSettingsConfigurator> customSettingsConfigurators) {
        // The chain order is static, runtime, external, then custom. Unlike the IACD setup there
        // is no developer or remote step and no broker host check.
        List<SettingsConfigurator> configurators = new ArrayList<>();
        configurators.add(staticSettingsConfigurator);
        configurators.add(runtimeSettingsConfigurator);
        configurators.add(externalSettingsConfigurator);

        // Null when no CustomSettingsConfigurator beans exist, because injection is optional.
        if (customSettingsConfigurators != null) {
            configurators.addAll(customSettingsConfigurators);
        }

        return new SettingsProviderChain(configurators);

    }
}
