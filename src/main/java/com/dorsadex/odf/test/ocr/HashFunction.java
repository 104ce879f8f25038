package com.dorsadex.odf.test.ocr;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.codec.digest.DigestUtils;

@SuppressWarnings("unused")
public class HashFunction {

    /**
     * Calculates hash (SHA-512) for file.
     *
     * @param dataPath path to file to calculate hash
     * @return hash (hex representation) for given file
     */
    public String calculate(Path dataPath) {
        // The file is streamed into the digest and not loaded whole; try-with-resources closes it
        // even when hashing fails.
        try (InputStream input = Files.newInputStream(dataPath)) {
            return DigestUtils.sha512Hex(input);
        } catch (IOException e) {
            // The checked IOException becomes unchecked, with the path kept in the message.
            throw new IllegalStateException(String.format("Unable to calculate hash for path '%s'", dataPath), e);
        }
    }

    /**
     * Calculates hash (SHA-512) for data.
     *
     * @param data source data
     * @return hash (hex representation) for given <code>data</code>
     */
    public String calculate(byte[] data) {
        // Must give the same hex as the Path overload for equal bytes, because file-registered
        // hashes are matched against uploaded bytes.
        return DigestUtils.sha512Hex(data);
    }

}
