/*
 * Records optional S3 endpoint and credential values and applies them to an S3Settings object
 * during build. Only values that were set are copied; the others keep their existing settings.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.S3Settings;

import java.util.Optional;

public class S3SettingsBuilder extends AbstractSettingsBuilder<S3Settings> {

    private Optional<String> endpointUrl = Optional.empty();
    private Optional<String> accessKey = Optional.empty();
    /**
     * Each with method replaces the stored value; there is no way to clear it back to empty.
     */
    private Optional<String> secretKey = Optional.empty();

    S3SettingsBuilder(LaunchSettingsBuilder parentBuilder) {
        super(parentBuilder);
    }

    public S3SettingsBuilder withEndpointUrl(String endpointUrl) {
        this.endpointUrl = Optional.of(endpointUrl);
        return this;
    }

    public S3SettingsBuilder withAccessKey(String accessKey) {
        this.accessKey = Optional.of(accessKey);
        return this;
    }

    public S3SettingsBuilder withSecretKey(String secretKey) {
        this.secretKey = Optional.of(secretKey);
        return this;
    }

    /**
     * The three fields are applied independently, so setting only the endpoint leaves the existing
     * access and secret keys in place.
     */
    @Override
    void build(S3Settings settings) {
        endpointUrl.ifPresent(settings::setEndpointUrl);
        accessKey.ifPresent(settings::setAccessKey);
        secretKey.ifPresent(settings::setSecretKey);
    }

}
