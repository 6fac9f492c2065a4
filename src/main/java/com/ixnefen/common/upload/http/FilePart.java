/*
 * Describes one file to attach to a multipart upload: the form field name, the local path and the
 * MIME type.
 */
package com.ixnefen.common.upload.http;

public class FilePart {
    public String filePath;
    public String fieldName;
    public String fileType;

    public FilePart(String fieldName, String filePath, String fileType) {
        super();
        this.fieldName = fieldName;
        this.filePath = filePath;
        this.fileType = fileType;
    }
}
