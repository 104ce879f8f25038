// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

public class ControlTowerSettings {

    private String internalAppHost;
    private String internalAppContextPath;

    public void setInternalAppHost(String internalAppHost) {
        this.internalAppHost = internalAppHost;
    }

    public void setInternalAppContextPath(String internalAppContextPath) {
        this.internalAppContextPath = internalAppContextPath;
    }
}
