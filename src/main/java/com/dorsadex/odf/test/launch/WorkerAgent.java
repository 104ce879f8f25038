/*
 * Runs a bot task with the given settings, with or without a timeout.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;

public interface WorkerAgent {

    BotTaskResult run(LaunchSettings args);

    BotTaskResult run(LaunchSettings args, Duration timeout);

}
