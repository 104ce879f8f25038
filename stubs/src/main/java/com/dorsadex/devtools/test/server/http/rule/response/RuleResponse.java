// Replacement for the maker's test HTTP server, which is not available here: the status and body
// of an answer, built in any order.
package com.dorsadex.devtools.test.server.http.rule.response;

public final class RuleResponse {

    private int status = 200;
    private String body = "";
    private String contentType = "text/plain";

    private RuleResponse() {
    }

    public static RuleResponse builder() {
        return new RuleResponse();
    }

    public RuleResponse withTextBody(String text) {
        return body(text, "text/plain");
    }

    public RuleResponse withXmlTextBody(String xml) {
        return body(xml, "application/xml");
    }

    public RuleResponse ok() {
        return status(200);
    }

    public RuleResponse ok(String text) {
        return ok().withTextBody(text);
    }

    public RuleResponse notFound() {
        return status(404);
    }

    public RuleResponse badRequest() {
        return status(400);
    }

    public RuleResponse serverError() {
        return status(500);
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    private RuleResponse status(int status) {
        this.status = status;
        return this;
    }

    private RuleResponse body(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
        return this;
    }
}
