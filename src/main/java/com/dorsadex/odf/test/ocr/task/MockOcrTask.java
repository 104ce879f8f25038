package com.dorsadex.odf.test.ocr.task;

import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

/**
 * Behaviour of one mock OCR task. Each method builds the HTTP rule response for one endpoint of
 * that task.
 */
public interface MockOcrTask {
    /**
     * @return identifier of OCR task
     */
    String getId();

    /**
     * Submits OCR task for image processing
     *
     * @return response confirming the submission of the task
     */
    RuleResponse submitImage();

    /**
     * @param apiBaseUrl the base URL used to create links to results
     * @return the status of the OCR task processing with info
     */
    RuleResponse getStatus(String apiBaseUrl);

    /**
     * Obtains result of the OCR task processing
     * @param result number of the result to obtain
     * @return the bytes of text result obtained from OCR
     */
    RuleResponse downloadResult(int result);

    /**
     * Obtains processed document page
     * @param page the page number in the document
     * @return returns bytes of the page of the document with replaced images with recognized text
     */
    RuleResponse downloadPage(int page);

}
