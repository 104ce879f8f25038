/*
 * Collects secure entries keyed by alias and hands them to the secure provider settings during
 * build. Each entry is stamped with the time it was added.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.SecureEntry;
import com.dorsadex.studio.bot.model.SecureProviderSettings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SecureEntriesBuilder extends AbstractSettingsBuilder<SecureProviderSettings> {

    private final Map<String, SecureEntry> secureEntries = new HashMap<>();

    SecureEntriesBuilder(LaunchSettingsBuilder parentBuilder) {
        super(parentBuilder);
    }

    public SecureEntriesBuilder withEntry(String alias, String key, String value) {
        Objects.requireNonNull(alias, "Alias must not be null");
        Objects.requireNonNull(key, "Key must not be null");
        Objects.requireNonNull(value, "Value must not be null");

        // A repeated alias replaces the earlier entry, so the last withEntry call for that alias
        // wins.
        secureEntries.put(alias, new SecureEntry(alias, key, value, new Date()));
        return this;
    }

    @Override
    void build(SecureProviderSettings settings) {
        // Passes a copy, so entries added after build do not show up in settings that were already
        // built.
        settings.setSecureEntries(new HashMap<>(secureEntries));
    }

}
