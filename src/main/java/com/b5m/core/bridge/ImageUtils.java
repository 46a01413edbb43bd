/*
 * Downloads images to external storage, decodes bitmaps from resources, files or byte arrays at a
 * reduced sample size, and re-encodes bitmaps as JPEG. Each scaled decoder makes two passes with
 * one Options object. The first pass reads only the bounds into outWidth and outHeight, and the
 * second pass decodes with an inSampleSize taken from the ratio to a maximum size.
 * decodeFileScaled also passes its result through compressToLimit, which lowers JPEG quality until
 * the data is about 100 KB or less. toBase64String turns a bitmap into full-quality JPEG text.
 */
package com.b5m.core.bridge;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.Environment;

import com.b5m.core.activity.CoreApplication;
import com.b5m.security.codec.Base64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
	/**
	 * Read once, when the class loads; every download path is built under this root.
	 */
	private static String storageRoot = Environment
			.getExternalStorageDirectory().toString();

	/**
	 * Reads the whole response into memory, then writes it to a new file, so a failed read leaves
	 * no file behind. Any exception propagates, and a path is returned only after the write has
	 * completed.
	 */
	public static String downloadImage(String imgUrl) throws Exception {
		String path = null;

		URL url = new URL(imgUrl);
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		try {
			connection.setDoInput(true);
			connection.connect();
			InputStream is = connection.getInputStream();
			byte[] cc = readAllBytes(is);

			// The file name is the current time in milliseconds plus ".pic".
			new File(storageRoot + "/b5mApp").mkdirs();
			// Two downloads in the same millisecond get the same name, and the second write
			// replaces the first file.
			path = String.format(storageRoot + "/b5mApp/%s", System
					.currentTimeMillis() + ".pic");
			FileOutputStream fos = new FileOutputStream(new File(path));
			try {
				fos.write(cc);
			} finally {
				fos.close();
			}
			is.close();
		} finally {
			// Runs even when reading or writing throws, so the connection is released on every
			// path.
			connection.disconnect();
		}

		return path;
	}

	/**
	 * Both maxWidth and maxHeight must be positive, or the divisions throw ArithmeticException.
	 * The smaller of the two integer ratios becomes the sample size. For example, a 2000x1000
	 * image with a 500x500 maximum gives ratios 4 and 2, so the sample size is 2 and the result is
	 * 1000x500. A side already below its maximum gives a ratio of 0, which means sample size 1 and
	 * a full-size decode.
	 */
	public static Bitmap decodeResourceScaled(int resId, int maxWidth,
			int maxHeight) {
		Options op = new Options();
		op.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(CoreApplication.getInstance()
				.getResources(), resId, op);

		int widthRate = op.outWidth / maxWidth;
		int heightRate = op.outHeight / maxHeight;

		int bitRate = widthRate < heightRate ? widthRate : heightRate;
		op.inSampleSize = bitRate > 0 ? bitRate : 1;
		// ARGB_8888 uses four bytes per pixel, so the sample size is the only thing keeping memory
		// down.
		op.inPreferredConfig = Config.ARGB_8888;
		// Without this reset, the second decode would again fill in bounds only and return no
		// bitmap.
		op.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeResource(CoreApplication
				.getInstance().getResources(), resId, op);

		return bitmap;
	}

	/**
	 * Returns a new bitmap decoded from the last JPEG bytes, with the same dimensions but with
	 * compression artifacts.
	 */
	private static Bitmap compressToLimit(Bitmap bitmap) {
		int limitLength = 100;// KB
		int quality = 100;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// Integer KB division sets the real cutoff at 101*1024 bytes; for example, 103000 bytes
		// gives 100, which is not over the limit. The first pass repeats quality 100, then steps
		// down 90, 80 and so on to 0. After quality 0 the loop stops even if the data is still too
		// large.
		while (baos.toByteArray().length / 1024 > limitLength && quality >= 0) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}

		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos
				.toByteArray()), null, null);
	}

	/**
	 * Applies the matrix to the whole bitmap with filtering; a null bitmap gives null.
	 */
	public static Bitmap transformBitmap(Bitmap bitmap, Matrix matrix) {
		if (bitmap == null) {
			return null;
		}

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
				.getHeight(), matrix, true);
	}

	/**
	 * Uses the same two-pass sampling as decodeResourceScaled, then limits the JPEG size. Returns
	 * null when the file cannot be decoded.
	 */
	public static Bitmap decodeFileScaled(String path, int maxWidth,
			int maxHeight) {
		Options op = new Options();
		op.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, op);

		int widthRate = op.outWidth / maxWidth;
		int heightRate = op.outHeight / maxHeight;

		int bitRate = widthRate < heightRate ? widthRate : heightRate;
		op.inSampleSize = bitRate > 0 ? bitRate : 1;
		op.inPreferredConfig = Config.ARGB_8888;
		op.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(path, op);
		if (bitmap == null) {
			return null;
		}

		return compressToLimit(bitmap);
	}

	public static Bitmap decodeByteArrayScaled(byte[] data) {
		Options op = new Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, op);

		int maxWidth = 1500;
		int maxHeight = 1500;

		int widthRate = op.outWidth / maxWidth;
		int heightRate = op.outHeight / maxHeight;

		// This method takes the larger ratio, unlike the other decoders, so the stronger reduction
		// wins. For example, 4000x2000 gives 2 and 1, so the sample size is 2 and the result is
		// 2000x1000. Floor division can still leave a side above 1500.
		int bitRate = widthRate > heightRate ? widthRate : heightRate;
		op.inSampleSize = bitRate > 0 ? bitRate : 1;
		op.inPreferredConfig = Config.ARGB_8888;
		op.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, op);

		return bitmap;
	}

	public static String toBase64String(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent pixels lose their transparency in the encoded
		// text.
		bitmap.compress(CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		return Base64Encoder.encode(bytes);
	}

	/**
	 * Copies the stream in 1 KB chunks and closes the stream itself before returning.
	 */
	private static byte[] readAllBytes(InputStream input) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = input.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		input.close();
		return baos.toByteArray();
	}
}
