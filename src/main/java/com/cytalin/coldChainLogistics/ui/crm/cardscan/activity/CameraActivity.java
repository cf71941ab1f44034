/*
 * Takes a photo of a business card, sends it to the Baidu OCR SDK's business card recognition, and
 * opens CardScanActivity with the result. The capture button calls takePicture, whose callback
 * passes the saved file to recognize. The OCR callback hands the reply JSON to parse, which fills
 * a BusinessCardModel field by field through first. Any failure along the way only shows a toast
 * and leaves the camera open for another shot; success starts CardScanActivity and finishes this
 * screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.BusinessCardModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * 名片扫描：拍下名片，识别出名片上的内容，再交给 CardScanActivity（放在 "model" 里）。
 * The picture is saved to the "outputFilePath" extra.
 */
public class CameraActivity extends BaseActivity {
    private CameraView cameraView;
    private String outputFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_cardscan_camera_activity);
        setActionBarTitle("名片扫描");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null when the caller passes no path; takePicture then falls back to the cache directory.
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        cameraView = (CameraView) findViewById(R.id.camera_view);
        findViewById(R.id.take_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    /** 拍照，拍好后识别 */
    private void takePicture() {
        // Without a path, every shot uses the same card.jpg name in the app cache directory.
        File output = outputFilePath == null ? new File(getCacheDir(), "card.jpg") : new File(outputFilePath);
        cameraView.takePicture(output, new CameraView.OnTakePictureCallback() {
            @Override
            public void onPictureTaken(File picture) {
                // A null file means the shot failed. Nothing is sent to OCR, and the user can
                // press the button again.
                if (picture == null) {
                    ToastUtil.getInstance(CameraActivity.this).show("拍照失败");
                } else {
                    recognize(picture);
                }
            }
        });
    }

    /** 识别名片 */
    private void recognize(File picture) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(picture);
        OCR.getInstance(this).recognizeBusinessCard(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // A reply that parse cannot read gives null here and shows the same toast as an
                // OCR error.
                BusinessCardModel model = parse(result.getJsonRes());
                if (model == null) {
                    ToastUtil.getInstance(CameraActivity.this).show("名片识别失败，请重新拍摄");
                    return;
                }
                // BusinessCardModel is Serializable, which lets it travel in the Intent extra.
                startActivity(new Intent(CameraActivity.this, CardScanActivity.class).putExtra("model", model));
                // Finishing here means going back from CardScanActivity does not return to the
                // camera.
                finish();
            }

            @Override
            public void onError(OCRError error) {
                ToastUtil.getInstance(CameraActivity.this).show("名片识别失败，请重新拍摄");
            }
        });
    }

    /** 把识别结果（words_result 中每项取第一个值）转成名片数据 */
    private BusinessCardModel parse(String json) {
        try {
            // A reply without a words_result object throws, and the catch below turns that into
            // null.
            JSONObject words = new JSONObject(json).getJSONObject("words_result");
            BusinessCardModel model = new BusinessCardModel();
            model.setName(first(words, "NAME"));
            model.setCompany(first(words, "COMPANY"));
            model.setPosition(first(words, "TITLE"));
            model.setMobile(first(words, "MOBILE"));
            model.setTele(first(words, "PHONE"));
            model.setEmail(first(words, "EMAIL"));
            model.setFax(first(words, "FAX"));
            model.setWebsite(first(words, "URL"));
            model.setZipcode(first(words, "PC"));
            model.setAddress(first(words, "ADDR"));
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    private static String first(JSONObject words, String key) {
        // A missing key or an empty array gives "" rather than null, so every field of the
        // returned model is non-null. Example: a words_result of {"NAME": ["a", "b"]} yields "a"
        // for the name and "" for the other nine fields. optString turns a non-string first value
        // into its string form.
        JSONArray values = words.optJSONArray(key);
        return values == null || values.length() == 0 ? "" : values.optString(0);
    }
}
