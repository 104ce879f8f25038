/*
 * Configures test runs for the IACD worker type. It loads the local execution and IACD developer
 * property files, imports the shared BaseConfiguration beans and assembles a settings chain. The
 * chain holds the static, external and IACD developer configurators, the remote one only for a
 * non-local AMQP broker, and then any custom configurators.
 */
package com.dorsadex.odf.test;

import com.dorsadex.odf.test.launch.SettingsProvider;
import com.dorsadex.odf.test.launch.settings.CustomSettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.IacDeveloperSettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.RemoteIacDeveloperSettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.SettingsConfigurator;
import com.dorsadex.odf.test.launch.settings.SettingsProviderChain;
import com.dorsadex.odf.test.util.InetUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;

@Configuration
@PropertySources({
    // Both files listed here are required, so a missing one stops the context from starting. The
    // junit properties below are optional because of ignoreResourceNotFound.
    @PropertySource({"classpath:local-execution-settings.properties", "classpath:iac-developer-settings.properties"}),
    @PropertySource(value = "classpath:bot-task-junit.properties", ignoreResourceNotFound = true)
})
@Import(BaseConfiguration.class)
public class IacDeveloperConfiguration {
    // Decides below whether the remote configurator joins the chain.
    @Value("${amqp.broker.host}")
    private String amqpBrokerHost;

    @Bean
    public WorkerType workerType() {
        return WorkerType.IACD;
    }

    @Bean
    @Qualifier("iacDeveloper")
    public SettingsConfigurator iacDeveloperSettingsConfigurator() {
        return new IacDeveloperSettingsConfigurator();
    }

    @Bean
    @Qualifier("remote")
    public SettingsConfigurator remoteIacDeveloperSettingsConfigurator() {
        return new RemoteIacDeveloperSettingsConfigurator();
    }

    @Bean
    public SettingsProvider settingsProvider(@Qualifier("static") SettingsConfigurator staticSettingsConfigurator,
                                             @Qualifier("external") SettingsConfigurator externalSettingsConfigurator,
                                             @Qualifier("iacDeveloper") SettingsConfigurator iacDeveloperSettingsConfigurator,
                                             @Qualifier("remote") SettingsConfigurator remoteIacDeveloperSettingsConfigurator,
                                             @Autowired(required = false)
                                                 List<CustomSettingsConfigurator> customSettingsConfigurators) {
        // The list order is the order in which configurators reach SettingsProviderChain: static
        // first, custom ones last.
        List<SettingsConfigurator> configurators = new ArrayList<>();
        configurators.add(staticSettingsConfigurator);
        configurators.add(externalSettingsConfigurator);
        configurators.add(iacDeveloperSettingsConfigurator);

        // A broker on the local host needs no remote settings, so the remote configurator is added
        // only for another host. Its bean is still created in both cases.
        if (!InetUtils.isLocalhost(amqpBrokerHost)) {
            configurators.add(remoteIacDeveloperSettingsConfigurator);
        }

        // Injection is optional, so with no CustomSettingsConfigurator beans this list can arrive
        // as null.
        if (customSettingsConfigurators != null) {
            configurators.addAll(customSettingsConfigurators);
        }
        return new SettingsProviderChain(configurators);
    }
}
