/*
 * Turns an InputData description into input-data settings: withInputData records the file path and
 * an optional start and end index, and build writes them into the settings object later. The path
 * only goes through the inherited findResourceOrThrowException when build runs, not when it is
 * recorded.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.InputDataSettings;

import java.util.Optional;
import java.util.OptionalInt;

public class InputDataSettingsBuilder extends AbstractSettingsBuilder<InputDataSettings> {

    private Optional<String> inputDataPath = Optional.empty();
    private OptionalInt startIndex = OptionalInt.empty();
    private OptionalInt endIndex = OptionalInt.empty();

    InputDataSettingsBuilder(LaunchSettingsBuilder parentBuilder) {
        super(parentBuilder);
    }

    /**
     * Replaces all three recorded values on each call, so a second call fully overrides the first
     * rather than merging.
     */
    InputDataSettingsBuilder withInputData(InputData inputData) {
        inputDataPath = Optional.of(inputData.getInputFilePath());
        startIndex = inputData.getStartIndex();
        endIndex = inputData.getEndIndex();
        return this;
    }

    @Override
    void build(InputDataSettings settings) {
        inputDataPath.map(this::findResourceOrThrowException)
                .ifPresent(settings::setInputDataFilePath);
        // A range is applied only when both indices are present. With only a start of 5, no index
        // is set and processAll stays true.
        boolean processAll = true;
        if (startIndex.isPresent() && endIndex.isPresent()) {
            settings.setStartIndex(startIndex.getAsInt());
            settings.setEndIndex(endIndex.getAsInt());
            processAll = false;
        }
        settings.setProcessAll(processAll);
    }

}
