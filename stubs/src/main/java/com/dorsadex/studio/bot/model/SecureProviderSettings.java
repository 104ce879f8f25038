// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

import java.util.Map;

public class SecureProviderSettings {

    private Map<String, SecureEntry> secureEntries;

    public Map<String, SecureEntry> getSecureEntries() {
        return secureEntries;
    }

    public void setSecureEntries(Map<String, SecureEntry> secureEntries) {
        this.secureEntries = secureEntries;
    }
}
