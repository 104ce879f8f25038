/*
 * Exposes three Spring-injected settings, with pf4j and its cache disabled and the package
 * whitelist empty unless properties are given.
 */
package com.dorsadex.odf.test.launch;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;

public class ExternalProperties {

    @Value("${bot.task.junit.pf4j.enabled:false}")
    private boolean pf4jEnabled;

    @Value("${bot.task.junit.pf4j.cache.enabled:false}")
    private boolean cacheEnabled;

    /**
     * The empty default converts to an empty array, so getWhitelistPackages then returns an empty
     * list.
     */
    @Value("${bot.task.junit.pf4j.whitelist.packages:}")
    private String[] whitelistPackages;

    public boolean isPf4jEnabled() {
        return pf4jEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public List<String> getWhitelistPackages() {
        // Arrays.asList gives a fixed-size view over the array, so add or remove on the result
        // throws.
        return Arrays.asList(whitelistPackages);
    }
}
