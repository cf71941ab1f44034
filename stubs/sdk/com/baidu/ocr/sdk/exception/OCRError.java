// Stand-in for the Baidu OCR SDK's error: what went wrong with a recognition.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError(String message) {
        super(message);
    }
}
