/*
 * Extends Spring's JUnit 5 extension so tests can take worker agents, launch settings factories,
 * data sources and values from handler beans as parameters. For each test instance it first runs a
 * broker host post-processor, then gives the current extension context to every
 * ExtensionContextHolder bean, and only then runs Spring's own processing. Parameters are matched
 * against ParameterHandler beans from the test's application context by exact type, and anything
 * left over goes to Spring. The class of each handler that resolved a parameter is kept in a set
 * on the extension, and only those handlers receive the after-test, after-each and after-all
 * callbacks.
 */
package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.odf.test.launch.WorkerAgent;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.ParameterContext;
import org.springframework.test.context.junit.jupiter.SpringExtension;

final class WorkerTestExtension extends SpringExtension {

    /**
     * These types are reported as supported without asking any handler, but resolveParameter has
     * no case for them, so unless a handler matches they are resolved by Spring from the
     * application context.
     */
    private final List<Class<?>> customParametersTypes = Arrays.asList(WorkerAgent.class, LaunchSettingsFactory.class, DataSource.class);
    /**
     * Keyed by handler class rather than instance, so a handler that resolves several parameters
     * is recorded once; entries build up over every resolution on this extension instance.
     */
    private final Set<Class<? extends ParameterHandler>> resolvedHandlers = new HashSet<>();

    @Override
    public void postProcessTestInstance(Object testInstance, ExtensionContext context) throws Exception {
        // Runs before super, so the broker post-processor sees the instance before Spring injects
        // its dependencies.
        new AmqpBrokerHostPostProcessor().postProcessTestInstance(testInstance, context);
        getApplicationContext(context)
            .getBeansOfType(ExtensionContextHolder.class)
            .values().forEach(h -> h.setExtensionContext(context));
        super.postProcessTestInstance(testInstance, context);
    }

    @Override
    public boolean supportsParameter(ParameterContext parameterContext, ExtensionContext
        extensionContext) {
        Class<?> parameterType = parameterContext.getParameter().getType();
        // contains relies on Class equality, so a parameter typed as a subtype or supertype of a
        // listed type does not match here.
        if (customParametersTypes.contains(parameterType)) {
            return true;
        }

        // Type match is exact Class identity: a handler whose type is ArrayList does not match a
        // List parameter, and such a parameter falls through to Spring's check.
        return getParameterHandlers(extensionContext).stream()
            .map(ParameterHandler::getType)
            .filter(type -> type == parameterType)
            .findAny()
            .map(any -> true)
            .orElseGet(() -> super.supportsParameter(parameterContext, extensionContext));
    }

    @Override
    public Object resolveParameter(ParameterContext parameterContext, ExtensionContext
        extensionContext) {
        Class<?> parameterType = parameterContext.getParameter().getType();

        // When several handlers share a type, the first in the bean map's iteration order resolves
        // the parameter.
        for (ParameterHandler handler : getParameterHandlers(extensionContext)) {
            if (handler.getType() == parameterType) {
                Object resolved = handler.resolve(TestScope.fromContext(parameterContext));
                // Recorded only after resolve returns, so a handler whose resolve throws gets no
                // after-callbacks.
                resolvedHandlers.add(handler.getClass());
                return resolved;
            }
        }
        return super.resolveParameter(parameterContext, extensionContext);
    }

    @Override
    public void afterTestExecution(ExtensionContext context) throws Exception {
        // Handler cleanup runs before Spring's own afterTestExecution, for every handler class
        // recorded so far.
        getResolvedParameterHandlers(context).forEach(ParameterHandler::afterTest);
        super.afterTestExecution(context);
    }

    @Override
    public void afterEach(ExtensionContext context) throws Exception {
        getResolvedParameterHandlers(context).forEach(ParameterHandler::afterEach);
        super.afterEach(context);
    }

    @Override
    public void afterAll(ExtensionContext context) throws Exception {
        getResolvedParameterHandlers(context).forEach(ParameterHandler::afterAll);
        super.afterAll(context);
    }

    /**
     * Looks the handler beans up again and keeps those whose class was recorded; the result is
     * empty if no handler has resolved a parameter.
     */
    private List<ParameterHandler> getResolvedParameterHandlers(ExtensionContext context) {
        return getParameterHandlers(context).stream()
            .filter(handler -> resolvedHandlers.contains(handler.getClass()))
            .collect(Collectors.toList());
    }

    private static Collection<ParameterHandler> getParameterHandlers(ExtensionContext context) {
        // Reads every bean assignable to ParameterHandler on each call.
        return getApplicationContext(context).getBeansOfType(ParameterHandler.class).values();
    }
}
