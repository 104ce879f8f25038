// Replacement for the maker's test HTTP server, which is not available here: rules and exception
// handlers served by Undertow on a free localhost port.
package com.dorsadex.devtools.test.server.http;

import com.dorsadex.devtools.test.server.http.rule.Rule;
import com.dorsadex.devtools.test.server.http.rule.logic.RuleMatch;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

import io.undertow.Undertow;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.BlockingHandler;
import io.undertow.util.Headers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class TestHttpServer {

    private final Undertow undertow;
    private final String baseUrl;

    private TestHttpServer(Undertow undertow) {
        this.undertow = undertow;
        final InetSocketAddress address = (InetSocketAddress) undertow.getListenerInfo().get(0).getAddress();
        this.baseUrl = String.format("http://localhost:%d", address.getPort());
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        undertow.stop();
    }

    public static final class Builder {

        private final List<Rule> rules = new ArrayList<>();
        private final Map<Class<?>, Function<Throwable, RuleResponse>> exceptionHandlers = new HashMap<>();

        private Builder() {
        }

        public Builder withRule(Rule rule) {
            rules.add(rule);
            return this;
        }

        public <E extends Throwable> Builder withExceptionHandler(Class<E> type, Function<E, RuleResponse> handler) {
            exceptionHandlers.put(type, exception -> handler.apply(type.cast(exception)));
            return this;
        }

        public TestHttpServer start() {
            final Undertow undertow = Undertow.builder()
                    .addHttpListener(0, "localhost")
                    .setHandler(new BlockingHandler(this::handle))
                    .build();
            undertow.start();
            return new TestHttpServer(undertow);
        }

        private void handle(HttpServerExchange exchange) {
            final RuleResponse response = rules.stream()
                    .filter(rule -> rule.matches(exchange.getRequestMethod().toString(), exchange.getRequestPath()))
                    .findFirst()
                    .map(rule -> decide(rule, exchange))
                    .orElseGet(() -> RuleResponse.builder().notFound());
            exchange.setStatusCode(response.getStatus());
            exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, response.getContentType());
            exchange.getResponseSender().send(response.getBody());
        }

        private RuleResponse decide(Rule rule, HttpServerExchange exchange) {
            try {
                return rule.decide(new RuleMatch(exchange));
            } catch (RuntimeException e) {
                // The handler of the exception's own class wins, then those of its superclasses.
                for (Class<?> type = e.getClass(); type != null; type = type.getSuperclass()) {
                    if (exceptionHandlers.containsKey(type)) {
                        return exceptionHandlers.get(type).apply(e);
                    }
                }
                return RuleResponse.builder().withTextBody(String.valueOf(e.getMessage())).serverError();
            }
        }
    }
}
