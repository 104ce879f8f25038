// Replacement for the maker's test HTTP server, which is not available here: a request method and
// path template, and the decision that answers the requests it matches.
package com.dorsadex.devtools.test.server.http.rule;

import com.dorsadex.devtools.test.server.http.rule.logic.RuleMatch;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

import java.util.Arrays;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class Rule {

    private String method;
    private Pattern path;
    private Function<RuleMatch, RuleResponse> decision;

    private Rule() {
    }

    public static Rule when() {
        return new Rule();
    }

    public Rule get(String pathTemplate) {
        return on("GET", pathTemplate);
    }

    public Rule post(String pathTemplate) {
        return on("POST", pathTemplate);
    }

    public Rule thenDecide(Function<RuleMatch, RuleResponse> decision) {
        this.decision = decision;
        return this;
    }

    /**
     * The whole path must match; a {name} segment of the template matches any one segment.
     */
    public boolean matches(String requestMethod, String requestPath) {
        return method.equalsIgnoreCase(requestMethod) && path.matcher(requestPath).matches();
    }

    public RuleResponse decide(RuleMatch match) {
        return decision.apply(match);
    }

    private Rule on(String method, String pathTemplate) {
        this.method = method;
        this.path = Pattern.compile(Arrays.stream(pathTemplate.split("\\{[^/}]+}", -1))
                .map(Pattern::quote)
                .collect(Collectors.joining("[^/]+")));
        return this;
    }
}
