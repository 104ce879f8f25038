/*
 * Supplies BotTaskXmlFactory parameters by building a BaseBotTaskXmlFactory from the settings
 * factory and worker agent passed to the constructor.
 */
package com.dorsadex.odf.test.junit;

import com.dorsadex.odf.test.launch.BaseBotTaskXmlFactory;
import com.dorsadex.odf.test.launch.BotTaskXmlFactory;
import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.odf.test.launch.WorkerAgent;

public class BotTaskXmlFactoryParameterHandler implements ParameterHandler {

    private final LaunchSettingsFactory settingsFactory;
    private final WorkerAgent workerAgent;

    public BotTaskXmlFactoryParameterHandler(final LaunchSettingsFactory settingsFactory,
                                             final WorkerAgent workerAgent) {
        this.settingsFactory = settingsFactory;
        this.workerAgent = workerAgent;
    }

    @Override
    public Class<?> getType() {
        return BotTaskXmlFactory.class;
    }

    /**
     * The scope is ignored and no after hook is overridden, so each call returns a new factory
     * that shares the same two collaborators.
     */
    @Override
    public Object resolve(final TestScope scope) {
        return new BaseBotTaskXmlFactory(settingsFactory, workerAgent);
    }

}
