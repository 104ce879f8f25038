// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

public class DataStoreSettings {

    private String url;
    private String username;
    private String password;
    private boolean localMode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }
}
