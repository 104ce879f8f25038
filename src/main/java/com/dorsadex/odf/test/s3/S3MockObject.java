package com.dorsadex.odf.test.s3;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.Date;

/**
 * Think of this as a simple data transfer object from S3 mock client which does not tie to particular S3 implementation.
 */
public class S3MockObject {

    private final String bucketName;

    private final String key;

    private final long size;

    private final String eTag;

    private final Date lastModified;

    /**
     * Package-private, so only this package creates instances. Values are read from the summary
     * once, at construction.
     */
    S3MockObject(S3ObjectSummary summary) {
        this.bucketName = summary.getBucketName();
        this.key = summary.getKey();
        this.size = summary.getSize();
        this.eTag = summary.getETag();
        this.lastModified = summary.getLastModified();
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public long getSize() {
        return size;
    }

    public String getETag() {
        return eTag;
    }

    public Date getLastModified() {
        return lastModified;
    }
}
