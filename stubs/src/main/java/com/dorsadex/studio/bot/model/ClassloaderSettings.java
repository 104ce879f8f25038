// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

import java.util.List;

public class ClassloaderSettings {

    private boolean pf4jEnabled;
    private boolean cacheEnabled;
    private List<String> whitelistPackages;

    public boolean isPf4jEnabled() {
        return pf4jEnabled;
    }

    public void setPf4jEnabled(boolean pf4jEnabled) {
        this.pf4jEnabled = pf4jEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public List<String> getWhitelistPackages() {
        return whitelistPackages;
    }

    public void setWhitelistPackages(List<String> whitelistPackages) {
        this.whitelistPackages = whitelistPackages;
    }
}
