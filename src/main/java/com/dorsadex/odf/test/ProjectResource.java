/*
 * Resolves a path string to an existing file, looking on the classpath first and falling back to
 * the project directory on disk. A classpath match inside a jar is copied to a temporary file, so
 * callers still receive a file system Path.
 */
package com.dorsadex.odf.test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.Optional;

import org.springframework.core.io.ClassPathResource;

public class ProjectResource {

    private final String path;

    public ProjectResource(String path) {
        this.path = path;
    }

    /**
     * Goes two levels above the first classpath root. A root at /work/app/target/classes yields
     * /work/app.
     */
    public static Path findProjectDirectory() {
        try {
            // Converting through a URI decodes escaped characters in the URL, such as %20, before
            // the Path is built.
            Path directory = Paths.get(ProjectResource.class.getResource("/").toURI()).getParent().getParent();
            File directoryFile = directory.toFile();
            if (!directoryFile.exists()) {
                throw new IllegalStateException(String.format("Project directory '%s' does not exist", directory));
            }

            if (!directoryFile.isDirectory()) {
                throw new IllegalStateException(String.format("Project directory '%s' is not a directory", directory));
            }

            return directory;
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public Optional<Path> findPath() {
        // A relative path is resolved against the project directory. An absolute path is used as
        // given, because Path.resolve returns an absolute argument unchanged.
        Path resource = findResource().orElseGet(() -> findProjectDirectory().resolve(path));
        // The fallback path may not exist, so only an existing file is returned; otherwise the
        // result is empty.
        return resource.toFile().exists() ? Optional.of(resource) : Optional.empty();
    }

    private Optional<Path> findResource() {
        ClassPathResource resource = new ClassPathResource(path);

        if (resource.exists()) {
            try {
                // An entry inside a jar has no file of its own for getFile to return, so it is
                // copied out first.
                if (Objects.equals(resource.getURL().getProtocol(), "jar")) {
                    return Optional.of(temporaryCopy(resource));
                }

                return Optional.of(resource.getFile().toPath());
            } catch (IOException e) {
                throw new IllegalStateException(String.format("Unable to resolve classpath resource '%s'", path), e);
            }
        }

        return Optional.empty();
    }

    private Path temporaryCopy(ClassPathResource resource) throws IOException {
        // The resource's filename becomes the temp-file prefix with an empty suffix, and the copy
        // is deleted when the JVM exits.
        Path tempFile = Files.createTempFile(resource.getFilename(), "");
        tempFile.toFile().deleteOnExit();
        try (InputStream input = resource.getInputStream()) {
            Files.copy(input, tempFile, StandardCopyOption.REPLACE_EXISTING);
            return tempFile;
        }
    }
}
