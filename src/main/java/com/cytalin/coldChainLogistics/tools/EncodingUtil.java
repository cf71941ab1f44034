/*
 * Encodes text as a QR code with zxing and turns the module matrix into an opaque black-and-white
 * ARGB bitmap. When a logo is given, it is scaled and painted over the centre.
 */
package com.cytalin.coldChainLogistics.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing），可在中间放一个logo。
 */
public class EncodingUtil {

	/**
	 * @param logo    中间的logo，null为不放
	 * @param content 内容
	 * @param size    边长（像素）
	 */
	public static Bitmap createQRCode(Bitmap logo, String content, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 有logo时用高纠错级别，被遮住的部分仍可识别
		hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
		// Uses a one-module quiet zone around the code instead of the encoder's default margin.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		// The dimensions come from the matrix, not from size, because zxing returns a larger
		// matrix when size is too small for the code's modules.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Uses the row-major layout that setPixels expects with stride width, so pixel (x,
				// y) sits at y * width + x.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (logo != null) {
			// The logo is a fifth of the side and centred, so a 500px code gets a 100px logo drawn
			// from (200, 200).
			int logoSize = width / 5;
			Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(scaled, (width - logoSize) / 2f, (height - logoSize) / 2f, null);
		}
		return bitmap;
	}
}
