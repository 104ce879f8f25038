/*
 * Adapts a MockServer HttpRequest to the commons-fileupload RequestContext interface, so the
 * upload parser can read the request's headers and raw body, with fallback values instead of
 * failures when a header is absent or malformed.
 */
package com.dorsadex.odf.test.ocr;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.fileupload.RequestContext;
import org.apache.http.ParseException;
import org.apache.http.entity.ContentType;
import org.mockserver.model.HttpRequest;

class HttpRequestContext implements RequestContext {

    private final HttpRequest request;

    HttpRequestContext(HttpRequest request) {
        this.request = Objects.requireNonNull(request);
    }

    @Override
    public String getCharacterEncoding() {
        // A header of "multipart/form-data; charset=ISO-8859-1" gives "ISO-8859-1"; a missing
        // charset parameter, an unparsable header or an unsupported charset all give "UTF-8".
        return parseCharsetFromContentType().map(Charset::displayName).orElse("UTF-8");
    }

    @Override
    public String getContentType() {
        return request.getFirstHeader("Content-Type");
    }

    @Override
    public int getContentLength() {
        try {
            // Any value Integer.parseInt rejects, including a null header, falls back to -1.
            return Integer.parseInt(request.getFirstHeader("Content-Length"));
        } catch (final NumberFormatException ignored) {
            return -1;
        }
    }

    @Override
    public InputStream getInputStream() {
        // Each call wraps the body bytes in a new stream positioned at the start, so the body can
        // be read more than once.
        return new ByteArrayInputStream(request.getBodyAsRawBytes());
    }

    private Optional<Charset> parseCharsetFromContentType() {
        try {
            final ContentType contentType = ContentType.parse(getContentType());
            return Optional.ofNullable(contentType.getCharset());
        } catch (ParseException | UnsupportedCharsetException ignored) {
            return Optional.empty();
        }
    }

}
