/*
 * Reads the Windows flag from commons-lang's SystemUtils once, at construction, and gives every
 * container and test the same verdict regardless of the context passed in.
 */
package com.dorsadex.odf.test.junit;

import org.apache.commons.lang3.SystemUtils;
import org.junit.jupiter.api.extension.ConditionEvaluationResult;
import org.junit.jupiter.api.extension.ExecutionCondition;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Condition to run tests on the Windows platform only and explain this verdict
 */
public final class IacDeveloperCondition implements ExecutionCondition {

    /**
     * Fixed per instance, so the package-private constructor can force either verdict whatever the
     * host OS.
     */
    private final boolean isWindows;

    public IacDeveloperCondition() {
        // JUnit creates extensions named in @ExtendWith through this no-argument constructor.
        this(SystemUtils.IS_OS_WINDOWS);
    }

    /* package-private */ IacDeveloperCondition(final boolean isWindows) {
        this.isWindows = isWindows;
    }

    @Override
    public ConditionEvaluationResult evaluateExecutionCondition(final ExtensionContext context) {
        return isWindows
                ? ConditionEvaluationResult.enabled("Test enabled on Windows environment")
                : ConditionEvaluationResult.disabled("Test disabled on non-Windows environment");
    }

}
