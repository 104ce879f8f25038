/*
 * Wraps a MockTaskDto in a "response" XML element, with factory methods for the submitted,
 * in-progress and completed task states. toString renders the XML through a shared
 * XmlRepresentation. Only the completed state takes the API base URL, which the task uses to build
 * its download links.
 */
package com.dorsadex.odf.test.ocr.dto;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Simple DTO for HTTP response.
 *
 * @see #submitted(String)
 * @see #inProgress(String)
 * @see #completed(String, String)
 */
@XmlRootElement(name = "response")
public class MockResponse {

    /**
     * Static and shared by all instances, so the JAXB context is built once when the class loads.
     * If building it fails, class initialization fails.
     */
    private static final XmlRepresentation<MockResponse> XML_REPRESENTATION =
            new XmlRepresentation<>(MockResponse.class, "response");

    public static MockResponse submitted(String id) {
        return new MockResponse(new MockTaskDto(id, "Submitted"));
    }

    public static MockResponse inProgress(String id) {
        return new MockResponse(new MockTaskDto(id, "InProgress"));
    }

    public static MockResponse completed(String id, String apiBaseUrl) {
        return new MockResponse(new MockTaskDto(id, "Completed", apiBaseUrl));
    }

    /**
     * Default constructor.
     * <p>
     * Only to comply with {@link jakarta.xml.bind.JAXBContext}
     */
    public MockResponse() {
        // Leaves task null, which JAXB then omits from the output.
        this(null);
    }

    MockResponse(MockTaskDto task) {
        this.task = task;
    }

    private final MockTaskDto task;

    @XmlElement(name = "task")
    public MockTaskDto getTask() {
        return task;
    }

    @Override
    public String toString() {
        return XML_REPRESENTATION.forInstance(this);
    }

}
