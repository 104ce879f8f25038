// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

public class DigitalWorkerConfiguration {

    private Long configurationId;
    private String configurationJsonData;

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

    public String getConfigurationJsonData() {
        return configurationJsonData;
    }

    public void setConfigurationJsonData(String configurationJsonData) {
        this.configurationJsonData = configurationJsonData;
    }
}
