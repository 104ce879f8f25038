package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.DigitalWorkerConfiguration;

/**
 * Values are copied as they stand, so an unset id or JSON writes null into the configuration.
 */
public class DigitalWorkerConfigurationBuilder extends AbstractSettingsBuilder<DigitalWorkerConfiguration> {

    private Long configurationId;
    private String configurationJson;

    DigitalWorkerConfigurationBuilder(LaunchSettingsBuilder parentBuilder) {
        super(parentBuilder);
    }

    /**
     * Specify digital worker configuration identifier.
     * @param configurationId configuration identifier
     * @return current builder
     */
    public DigitalWorkerConfigurationBuilder withConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
        return this;
    }

    /**
     * Specify digital worker configuration as json string.
     * See {@link com.dorsadex.odf.test.launch.json.ConfigurationJsonBuilder} for simplified json building
     * @param json json string
     * @return current builder
     */
    public DigitalWorkerConfigurationBuilder withConfigurationJson(String json) {
        configurationJson = json;
        return this;
    }

    @Override
    void build(DigitalWorkerConfiguration configuration) {
        // Not validated: either value may be null, and both may be set at once.
        configuration.setConfigurationId(configurationId);
        configuration.setConfigurationJsonData(configurationJson);
    }
}
