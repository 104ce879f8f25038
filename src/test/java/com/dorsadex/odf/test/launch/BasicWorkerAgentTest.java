/*
 * Checks BasicWorkerAgent's timed run against a stub executor that always returns one fixed
 * Future. A future that never completes must end in an IllegalStateException caused by
 * TimeoutException. A failed future must end in one caused by ExecutionException. A negative
 * timeout must be rejected as an argument error.
 */
package com.dorsadex.odf.test.launch;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.studio.bot.api.BotTaskExecutor;
import com.dorsadex.studio.bot.api.ExecutionResult;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

class BasicWorkerAgentTest {

    @Test
    void timedRunFailsWhenTheTaskIsLateOrThrows() {
        final LaunchSettings settings = new LaunchSettings();

        // This future is never completed, so waiting on it with a 50 ms limit times out.
        final WorkerAgent late = agent(new CompletableFuture<>());
        assertInstanceOf(TimeoutException.class,
                assertThrows(IllegalStateException.class, () -> late.run(settings, Duration.ofMillis(50))).getCause());

        final WorkerAgent failing = agent(CompletableFuture.failedFuture(new IllegalStateException("engine down")));
        assertInstanceOf(ExecutionException.class,
                assertThrows(IllegalStateException.class, () -> failing.run(settings, Duration.ofSeconds(1))).getCause());

        // Even with a future that would never finish, the negative duration is rejected rather
        // than waited on.
        assertThrows(IllegalArgumentException.class, () -> late.run(settings, Duration.ofSeconds(-1)));
    }

    private static WorkerAgent agent(Future<ExecutionResult> result) {
        // Only executeAsync is implemented, so the agent's result comes solely from the given
        // Future.
        return new BasicWorkerAgent(new BotTaskExecutor() {
            @Override
            public Future<ExecutionResult> executeAsync(LaunchSettings settings) {
                return result;
            }
        }, new OutputDataHandler());
    }
}
