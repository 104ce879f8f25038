// Replacement for the maker's CSV tool library, which is not available here: temporary files.
package com.dorsadex.odf.tools.csv;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class TemporaryFiles {

    /**
     * Creates a new empty file in the temporary folder; it is removed when the JVM exits.
     */
    public Path create(String prefix, String suffix) {
        try {
            final Path file = Files.createTempFile(prefix, suffix);
            file.toFile().deleteOnExit();
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Unable to create temporary file '%s*%s'", prefix, suffix), e);
        }
    }
}
