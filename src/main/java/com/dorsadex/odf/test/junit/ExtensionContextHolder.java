/*
 * Spring component holding the last JUnit ExtensionContext set on it, so other beans can read it;
 * get returns null before any set, and the AtomicReference makes the value visible across threads.
 */
package com.dorsadex.odf.test.junit;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.springframework.stereotype.Component;

@Component
public class ExtensionContextHolder {

    private final AtomicReference<ExtensionContext> extensionContext = new AtomicReference<>();

    public void setExtensionContext(final ExtensionContext context) {
        extensionContext.set(context);
    }

    public ExtensionContext getExtensionContext() {
        return extensionContext.get();
    }

}
