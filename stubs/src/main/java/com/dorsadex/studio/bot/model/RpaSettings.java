// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

public class RpaSettings {

    private String botRelayPort;
    private String botAgentPort;

    public void setBotRelayPort(String botRelayPort) {
        this.botRelayPort = botRelayPort;
    }

    public void setBotAgentPort(String botAgentPort) {
        this.botAgentPort = botAgentPort;
    }
}
