/*
 * Runs a bot task through BotTaskExecutor, either blocking or asynchronously with a time limit,
 * then checks its status, saves the output data to a file through OutputDataHandler and wraps the
 * result and the file in a BotTaskResult. Both run methods share the status check, which turns any
 * non-success status into an AssertionError so the calling test fails.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.api.BotTaskExecutor;
import com.dorsadex.studio.bot.api.ExecutionResult;
import com.dorsadex.studio.bot.model.ExecutionStatus;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

public class BasicWorkerAgent implements WorkerAgent {

    private final BotTaskExecutor botTaskExecutor;
    private final OutputDataHandler outputDataHandler;

    public BasicWorkerAgent(BotTaskExecutor botTaskExecutor, OutputDataHandler outputDataHandler) {
        this.botTaskExecutor = botTaskExecutor;
        this.outputDataHandler = outputDataHandler;
    }

    @Override
    public BotTaskResult run(LaunchSettings settings) {
        // No time limit; blocks as long as the executor takes.
        ExecutionResult result = botTaskExecutor.execute(settings);
        assertSuccess(result);
        File outputDataFile = outputDataHandler.saveToFile(result);
        return new BotTaskResult(result, outputDataFile);
    }

    @Override
    public BotTaskResult run(LaunchSettings settings, Duration timeout) {

        // Rejected before anything starts: Duration.ZERO or Duration.ofSeconds(-1) throws here.
        if (timeout.isZero() || timeout.isNegative()) {
            throw new IllegalArgumentException(String.format("Timeout must contain positive duration. " +
                            "Provided timeout = %s",
                    timeout));
        }

        ExecutionResult result;
        Future<ExecutionResult> execution = botTaskExecutor.executeAsync(settings);
        try {
            // toMillis truncates, so a positive timeout under one millisecond, such as 500
            // microseconds, gives a zero wait and times out unless the task is already done.
            result = execution.get(timeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get cleared, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Thread was interrupted during execution", e);
        } catch (ExecutionException e) {
            // An exception thrown inside the task arrives wrapped and is passed on as the cause.
            throw new IllegalStateException("Execution exception occurred", e);
        } catch (TimeoutException e) {
            // cancel(true) asks for the running task to be interrupted; whether it actually stops
            // depends on the task.
            execution.cancel(true);
            throw new IllegalStateException("Wait time is out", e);
        }

        assertSuccess(result);
        File outputDataFile = outputDataHandler.saveToFile(result);
        return new BotTaskResult(result, outputDataFile);
    }

    private void assertSuccess(ExecutionResult result) {
        // Error messages are joined one per line for the assertion message.
        if (result.getStatus() != ExecutionStatus.SUCCESS) {
            String errorMessages = result.getErrorMessages().stream()
                    .collect(Collectors.joining(System.lineSeparator()));
            // Takes the task name from the launch settings carried in the result, not from the
            // caller's settings.
            String botTaskName = result.getLaunchSettings().getBotTaskDataSettings().getMainConfig().getShortName();
            throw new AssertionError(String.format("Bot task '%s' failed with errors: %n%s", botTaskName, errorMessages));
        }
    }

}
