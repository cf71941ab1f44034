// Stand-in for the Baidu OCR SDK's entry point (card recognition is a web service that no served package
// gives). recognizeBusinessCard "reads" the picture that the camera stand-in wrote, "KEY=value" lines,
// and answers in the service's business-card shape: {"words_result":{"NAME":["..."],"MOBILE":["..."],...}}
// (keys NAME, COMPANY, TITLE, MOBILE, PHONE, EMAIL, FAX, URL, PC, ADDR). A picture without any field is
// an error, as the service reports a picture with no card on it.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeBusinessCard(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        try {
            File picture = params.getImageFile();
            String text = picture == null ? "" : new String(Files.readAllBytes(picture.toPath()), StandardCharsets.UTF_8);
            JSONObject words = new JSONObject();
            for (String line : text.split("\n")) {
                int i = line.indexOf('=');
                if (i > 0 && i < line.length() - 1) {
                    words.put(line.substring(0, i).trim(), new JSONArray().put(line.substring(i + 1).trim()));
                }
            }
            if (words.length() == 0) {
                listener.onError(new OCRError("no business card recognized"));
                return;
            }
            listener.onResult(new OcrResponseResult(new JSONObject().put("words_result", words)
                    .put("words_result_num", words.length()).toString()));
        } catch (Exception e) {
            listener.onError(new OCRError(String.valueOf(e.getMessage())));
        }
    }
}
