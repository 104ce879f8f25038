/*
 * Sorts parameters by the method that declares them: those of @BeforeAll or @AfterAll methods map
 * to CLASS, those of @BeforeEach or @AfterEach to EACH_TEST, and all others, including test
 * methods and constructors, to TEST.
 */
package com.dorsadex.odf.test.junit;

import java.lang.reflect.Executable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ParameterContext;

public enum TestScope {

    CLASS,
    EACH_TEST,
    TEST;

    static TestScope fromContext(final ParameterContext context) {
        final Executable executable = context.getDeclaringExecutable();
        // Checked first, so a method carrying both kinds of annotation counts as CLASS.
        if (executable.isAnnotationPresent(BeforeAll.class) || executable.isAnnotationPresent(AfterAll.class)) {
            return CLASS;
        }
        if (executable.isAnnotationPresent(BeforeEach.class) || executable.isAnnotationPresent(AfterEach.class)) {
            return EACH_TEST;
        }
        return TEST;
    }

}
