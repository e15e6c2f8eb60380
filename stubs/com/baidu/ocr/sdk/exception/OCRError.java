// Stand-in for the Baidu OCR SDK (vendor, not served): an OCR failure.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    private final int errorCode;
    private long logId;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }

    public long getLogId() { return logId; }
}
