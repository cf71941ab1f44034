/*
 * Prepares images for upload and builds grouped avatar mosaics. revitionImageSize samples a large
 * image down by powers of two and saves it as JPEG in private app storage. getBitmapEntitys
 * computes cell rectangles for one to nine pictures inside a square, and getCombineBitmaps paints
 * bitmaps into those cells on a grey square sized from the same rectangles.
 */
package com.cytalin.coldChainLogistics.tools.nineimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具：上传前压缩图片；把多张头像拼成一张（九宫格，最多9张）。
 */
public class BitmapUtil {

	/** 压缩后长边的最大像素 */
	private static final int MAX_SIDE = 1280;
	/** 拼图的边长（dp） */
	private static final int COMBINE_SIZE_DP = 50;
	/** 拼图中格子的间隔（dp） */
	private static final int GAP_DP = 2;

	/**
	 * 把图片缩到长边不超过1280像素、以JPEG保存在应用私有文件目录里。
	 *
	 * @return 保存的文件名（不含路径，用openFileInput读取）
	 */
	public static String revitionImageSize(Context context, String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass reads bounds only, filling outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until both sides fit, so a 4000x3000 photo goes 1, 2, 4 and decodes
		// at 1000x750. If the bounds pass failed, both sizes are -1, the loop never runs, and the
		// full decode below returns null.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		// Fresh options turn inJustDecodeBounds off for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("not an image: " + path);
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// "photo.png" becomes "upload_photo.jpg", and a name whose only dot is its first character
		// keeps its whole name. The same source name always maps to the same file, which
		// MODE_PRIVATE overwrites.
		String fileName = "upload_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
		return fileName;
	}

	/** 资源图片 */
	public static Bitmap getScaleBitmap(Resources res, int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		if (bitmap == null) {
			// Returns a 10x10 light-grey placeholder when the resource can't be decoded, so
			// callers never get null.
			bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.LTGRAY);
		}
		return bitmap;
	}

	/**
	 * count张图片（1~9）在拼图中的位置：1张占满，2~4张两列，5~9张三列，最后一行居中。
	 */
	public static List<InnerBitmapEntity> getBitmapEntitys(Context context, int count) {
		float density = context.getResources().getDisplayMetrics().density;
		float size = COMBINE_SIZE_DP * density;
		float gap = GAP_DP * density;
		// Out-of-range counts are clamped, so 0 lays out one cell and 12 lays out nine.
		count = Math.max(1, Math.min(9, count));
		int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
		int rows = (count + columns - 1) / columns;
		// With density 1 and count 5: size is 50 and gap 2, and three columns with two rows give
		// cell (50 - 8) / 3 = 14 and top (50 - 28 - 2) / 2 = 10. Row 0 holds two cells starting at
		// x 10, and row 1 holds three at x 2, 18 and 34.
		float cell = (size - gap * (columns + 1)) / columns;
		float top = (size - rows * cell - (rows - 1) * gap) / 2;
		List<InnerBitmapEntity> list = new ArrayList<InnerBitmapEntity>();
		int index = 0;
		for (int row = 0; row < rows; row++) {
			// the first row takes what is left over, so the last rows are full
			int inRow = row == 0 ? count - (rows - 1) * columns : columns;
			float left = (size - inRow * cell - (inRow - 1) * gap) / 2;
			for (int col = 0; col < inRow; col++) {
				InnerBitmapEntity entity = new InnerBitmapEntity();
				entity.x = left + col * (cell + gap);
				entity.y = top + row * (cell + gap);
				entity.width = cell;
				entity.height = cell;
				list.add(entity);
				index++;
			}
		}
		return list;
	}

	/** 把各图画到拼图中各自的位置 */
	public static Bitmap getCombineBitmaps(List<InnerBitmapEntity> entities, Bitmap[] bitmaps) {
		// the cells are laid out in a square with equal margins on both sides
		float maxX = 0;
		float minX = Float.MAX_VALUE;
		for (InnerBitmapEntity e : entities) {
			maxX = Math.max(maxX, e.x + e.width);
			minX = Math.min(minX, e.x);
		}
		int size = (int) Math.ceil(maxX + minX);
		Bitmap result = Bitmap.createBitmap(Math.max(1, size), Math.max(1, size), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.rgb(0xdd, 0xdd, 0xdd));
		// Bitmaps pair with cells by index and are drawn unscaled from each cell's top-left, so
		// each should already be cell-sized. A null leaves its cell grey, and extras in either
		// list are ignored.
		for (int i = 0; i < entities.size() && i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				canvas.drawBitmap(bitmaps[i], entities.get(i).x, entities.get(i).y, null);
			}
		}
		return result;
	}

	/** 拼图中一格的位置和大小（像素） */
	public static class InnerBitmapEntity {
		public float x;
		public float y;
		public float width;
		public float height;
	}
}
