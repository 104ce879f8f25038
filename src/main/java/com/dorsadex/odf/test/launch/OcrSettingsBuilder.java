/*
 * Records optional OCR settings values and applies them to an OcrSettings object during build.
 * Each with method only stores its value, and build copies only the values that were set.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.OcrSettings;

import java.util.Optional;
import java.util.OptionalInt;

public class OcrSettingsBuilder extends AbstractSettingsBuilder<OcrSettings> {

    /**
     * Empty Optionals mean "not set by the caller", so build leaves the matching field of the
     * target settings untouched.
     */
    private Optional<String> apiBaseUrl = Optional.empty();
    private OptionalInt checkCompletionStatus = OptionalInt.empty();
    private OptionalInt completeWaitingTime = OptionalInt.empty();

    OcrSettingsBuilder(LaunchSettingsBuilder parentBuilder) {
        super(parentBuilder);
    }

    public OcrSettingsBuilder withApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = Optional.of(apiBaseUrl);
        return this;
    }

    public OcrSettingsBuilder withCheckCompletionStatus(int checkCompletionStatus) {
        this.checkCompletionStatus = OptionalInt.of(checkCompletionStatus);
        return this;
    }

    public OcrSettingsBuilder withCompleteWaitingTime(int completeWaitingTime) {
        this.completeWaitingTime = OptionalInt.of(completeWaitingTime);
        return this;
    }

    /**
     * Values that were never set keep whatever the OcrSettings object already had, such as
     * defaults from the settings provider.
     */
    @Override
    void build(OcrSettings settings) {
        apiBaseUrl.ifPresent(settings::setApiBaseUrl);
        checkCompletionStatus.ifPresent(settings::setCheckCompletionStatus);
        completeWaitingTime.ifPresent(settings::setCompleteWaitingTime);
    }

}
