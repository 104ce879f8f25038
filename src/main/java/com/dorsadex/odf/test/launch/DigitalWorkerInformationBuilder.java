/*
 * Stores digital worker information values and copies them onto a DigitalWorkerInformation in
 * build. Each value is copied only when it is non-blank, so null, empty or whitespace-only values
 * leave the target's current value untouched.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.DigitalWorkerInformation;

import org.apache.commons.lang3.StringUtils;

public class DigitalWorkerInformationBuilder extends AbstractSettingsBuilder<DigitalWorkerInformation> {

    private String useCaseCode;
    private String useCaseVersion;
    private String dataModelVersion;
    private String versionedDataStoreNamePattern;
    private String nonVersionedDataStoreNamePattern;

    DigitalWorkerInformationBuilder(LaunchSettingsBuilder parentBuilder) {
        super(parentBuilder);
    }

    /**
     * Use Case code
     */
    public DigitalWorkerInformationBuilder withUseCaseCode(String useCaseCode) {
        this.useCaseCode = useCaseCode;
        return this;
    }

    /**
     * Use Case version (setting this parameter also sets data model version to the same value)
     */
    public DigitalWorkerInformationBuilder withUseCaseVersion(String useCaseVersion) {
        this.useCaseVersion = useCaseVersion;
        return this;
    }

    /**
     * Data Model version
     */
    public DigitalWorkerInformationBuilder withDataModelVersion(String dataModelVersion) {
        this.dataModelVersion = dataModelVersion;
        return this;
    }

    /**
     * Name pattern for versioned ODF Data Stores
     */
    public DigitalWorkerInformationBuilder withVersionedDataStoreNamePattern(String versionedDataStoreNamePattern) {
        this.versionedDataStoreNamePattern = versionedDataStoreNamePattern;
        return this;
    }

    /**
     * Name pattern for non-versioned ODF Data Stores
     */
    public DigitalWorkerInformationBuilder withNonVersionedDataStoreNamePattern(String nonVersionedDataStoreNamePattern) {
        this.nonVersionedDataStoreNamePattern = nonVersionedDataStoreNamePattern;
        return this;
    }

    /**
     * Null, empty and whitespace-only strings such as "   " all count as unset.
     */
    @Override
    void build(DigitalWorkerInformation dwInfo) {
        if (StringUtils.isNotBlank(this.useCaseCode)) {
            dwInfo.setUseCaseCode(this.useCaseCode);
        }
        // The use case version is applied before the explicit data model version, so the explicit
        // one wins: with use case version "2" and data model version "3" the result is "3", while
        // a blank data model version leaves it at "2".
        if (StringUtils.isNotBlank(this.useCaseVersion)) {
            dwInfo.setUseCaseVersion(this.useCaseVersion);
            dwInfo.setDataModelVersion(this.useCaseVersion);
        }
        if (StringUtils.isNotBlank(this.dataModelVersion)) {
            dwInfo.setDataModelVersion(this.dataModelVersion);
        }
        // Each pattern is applied on its own; setting one never changes the other.
        if (StringUtils.isNotBlank(this.versionedDataStoreNamePattern)) {
            dwInfo.setVersionedDataStoreNamePattern(this.versionedDataStoreNamePattern);
        }
        if (StringUtils.isNotBlank(this.nonVersionedDataStoreNamePattern)) {
            dwInfo.setNonVersionedDataStoreNamePattern(this.nonVersionedDataStoreNamePattern);
        }
    }

}
