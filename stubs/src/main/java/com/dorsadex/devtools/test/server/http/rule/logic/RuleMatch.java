// Replacement for the maker's test HTTP server, which is not available here: the request that a
// rule matched.
package com.dorsadex.devtools.test.server.http.rule.logic;

import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.form.FormData;
import io.undertow.server.handlers.form.FormDataParser;
import io.undertow.server.handlers.form.FormParserFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class RuleMatch {

    private final HttpServerExchange exchange;

    public RuleMatch(HttpServerExchange exchange) {
        this.exchange = exchange;
    }

    /**
     * The multipart or urlencoded body; empty when the request has no such body.
     */
    public Optional<FormData> getBodyAsFormData() {
        final FormDataParser parser = FormParserFactory.builder().build().createParser(exchange);
        if (parser == null) {
            return Optional.empty();
        }
        try {
            return Optional.of(parser.parseBlocking());
        } catch (IOException e) {
            throw new UncheckedIOException("Unable to parse form data", e);
        }
    }

    public List<String> getQueryParameters(String name) {
        return new ArrayList<>(exchange.getQueryParameters().getOrDefault(name, new ArrayDeque<>()));
    }

    public Optional<String> getQueryParameter(String name) {
        return getQueryParameters(name).stream().findFirst();
    }
}
