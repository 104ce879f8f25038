// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

import java.util.Map;

public class LaunchSettings {

    private final DataStoreSettings dataStoreSettings = new DataStoreSettings();
    private final ControlTowerSettings ctSettings = new ControlTowerSettings();
    private final RpaSettings rpaSettings = new RpaSettings();
    private final S3Settings s3Settings = new S3Settings();
    private final OcrSettings ocrSettings = new OcrSettings();
    private final ClassloaderSettings classloaderSettings = new ClassloaderSettings();
    private final BotTaskDataSettings botTaskDataSettings = new BotTaskDataSettings();
    private final InputDataSettings inputDataSettings = new InputDataSettings();
    private final SecureProviderSettings secureProviderSettings = new SecureProviderSettings();
    private final DigitalWorkerConfiguration digitalWorkerConfiguration = new DigitalWorkerConfiguration();
    private final DigitalWorkerInformation digitalWorkerInformation = new DigitalWorkerInformation();
    private String rootRunId;
    private Map<String, Object> customAttributes;
    private String projectName;

    public DataStoreSettings getDataStoreSettings() {
        return dataStoreSettings;
    }

    public ControlTowerSettings getCtSettings() {
        return ctSettings;
    }

    public RpaSettings getRpaSettings() {
        return rpaSettings;
    }

    public S3Settings getS3Settings() {
        return s3Settings;
    }

    public OcrSettings getOcrSettings() {
        return ocrSettings;
    }

    public ClassloaderSettings getClassloaderSettings() {
        return classloaderSettings;
    }

    public BotTaskDataSettings getBotTaskDataSettings() {
        return botTaskDataSettings;
    }

    public InputDataSettings getInputDataSettings() {
        return inputDataSettings;
    }

    public SecureProviderSettings getSecureProviderSettings() {
        return secureProviderSettings;
    }

    public DigitalWorkerConfiguration getDigitalWorkerConfiguration() {
        return digitalWorkerConfiguration;
    }

    public DigitalWorkerInformation getDigitalWorkerInformation() {
        return digitalWorkerInformation;
    }

    public String getRootRunId() {
        return rootRunId;
    }

    public void setRootRunId(String rootRunId) {
        this.rootRunId = rootRunId;
    }

    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(Map<String, Object> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
