// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

public class DigitalWorkerInformation {

    private String useCaseCode;
    private String useCaseVersion;
    private String dataModelVersion;
    private String versionedDataStoreNamePattern;
    private String nonVersionedDataStoreNamePattern;

    public String getUseCaseCode() {
        return useCaseCode;
    }

    public void setUseCaseCode(String useCaseCode) {
        this.useCaseCode = useCaseCode;
    }

    public void setUseCaseVersion(String useCaseVersion) {
        this.useCaseVersion = useCaseVersion;
    }

    public String getDataModelVersion() {
        return dataModelVersion;
    }

    public void setDataModelVersion(String dataModelVersion) {
        this.dataModelVersion = dataModelVersion;
    }

    public void setVersionedDataStoreNamePattern(String versionedDataStoreNamePattern) {
        this.versionedDataStoreNamePattern = versionedDataStoreNamePattern;
    }

    public void setNonVersionedDataStoreNamePattern(String nonVersionedDataStoreNamePattern) {
        this.nonVersionedDataStoreNamePattern = nonVersionedDataStoreNamePattern;
    }
}
