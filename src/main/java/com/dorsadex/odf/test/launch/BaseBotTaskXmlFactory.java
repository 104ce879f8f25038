/*
 * Hands out a new bot task unit for each path, with every unit sharing this factory's settings
 * factory and worker agent.
 */
package com.dorsadex.odf.test.launch;

public class BaseBotTaskXmlFactory implements BotTaskXmlFactory {

    private final LaunchSettingsFactory settingsFactory;
    private final WorkerAgent workerAgent;


    public BaseBotTaskXmlFactory(LaunchSettingsFactory settingsFactory, WorkerAgent workerAgent) {
        this.settingsFactory = settingsFactory;
        this.workerAgent = workerAgent;
    }

    @Override
    public BotTaskUnit fromXml(String botTaskPath) {
        return new BaseBotTaskUnit(settingsFactory, workerAgent, botTaskPath);
    }
}
