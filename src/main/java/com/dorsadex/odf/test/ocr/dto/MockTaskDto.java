/*
 * Holds a task id, a status and up to three download URLs, written by field access as attributes
 * of a "task" element. toString returns that XML. Only the three-argument constructor fills the
 * URLs. The other constructors leave them null, and JAXB writes no attribute for a null value.
 */
package com.dorsadex.odf.test.ocr.dto;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "task")
@XmlAccessorType(XmlAccessType.FIELD)
public class MockTaskDto {

    private static final XmlRepresentation<MockTaskDto> XML_REPRESENTATION = new XmlRepresentation<>(MockTaskDto.class, "task");
    /**
     * Example: for base B, id t1 and index 2 the URL is B/v1/cloud/download?taskId=t1&result=2,
     * which the server's download route answers with result 2.
     */
    private static final String DOWNLOAD_RESULT_PATH_FORMAT = "%s/v1/cloud/download?taskId=%s&result=%d";

    /**
     * A no-argument constructor that leaves every field null.
     */
    public MockTaskDto() {
        this.id = null;
        this.status = null;
        this.resultUrl = null;
        this.resultUrl2 = null;
        this.resultUrl3 = null;
    }

    public MockTaskDto(String id, String status) {
        this.id = id;
        this.status = status;
        this.resultUrl = null;
        this.resultUrl2 = null;
        this.resultUrl3 = null;
    }

    public MockTaskDto(String id, String status, String apiBaseUrl) {
        this.id = id;
        this.status = status;
        // The three URLs differ only in their result index, 1 to 3, whatever number of results the
        // task actually holds.
        this.resultUrl = String.format(DOWNLOAD_RESULT_PATH_FORMAT, apiBaseUrl, id, 1);
        this.resultUrl2 = String.format(DOWNLOAD_RESULT_PATH_FORMAT, apiBaseUrl, id, 2);
        this.resultUrl3 = String.format(DOWNLOAD_RESULT_PATH_FORMAT, apiBaseUrl, id, 3);
    }

    @XmlAttribute
    private final String id;

    @XmlAttribute
    private final String status;

    @XmlAttribute
    private final String resultUrl;

    @XmlAttribute
    private final String resultUrl2;

    @XmlAttribute
    private final String resultUrl3;

    @Override
    public String toString() {
        return XML_REPRESENTATION.forInstance(this);
    }

}
