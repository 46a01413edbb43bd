/*
 * Provides SQLite databases that ship as app assets. On the first request for a name, the file is
 * copied from assets into the app's files directory, then opened and cached under that asset name.
 * Later calls with the same name return the cached connection. One instance, bound to the context
 * from B5MApplication, is created on the first getInstance call.
 */
package com.alsavo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alsavo.activity.B5MApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsDatabaseManager {

	private static String tag = "AssetsDatabase";
	private static String dataDirPrefix = "/data/data/";

	private Context context = null;

	/**
	 * Holds open connections keyed by asset file name. Entries are never removed, so each database
	 * stays open for the instance's lifetime.
	 */
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private static AssetsDatabaseManager instance = null;

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	private String getFilesDirPath() {
		return context.getFilesDir().getAbsolutePath();
	}

	private String buildDbPath(String filename) {
		return getFilesDirPath() + "/" + filename;
	}

	public static AssetsDatabaseManager getInstance() {
		if (instance == null) {
			instance = new AssetsDatabaseManager(B5MApplication.getInstance());
		}

		return instance;
	}

	/**
	 * Streams the asset in 1 KB chunks. On any exception it closes whichever streams were opened
	 * and returns false, which can leave a partial destination file for the caller to delete.
	 */
	private boolean copyAsset(String sourcefile, String destfile) {
		boolean success = false;

		Log.i(tag, "Copy " + sourcefile + " to " + destfile);

		InputStream in = null;
		OutputStream os = null;
		try {
			in = context.getAssets().open(sourcefile);
			os = new FileOutputStream(destfile);

			byte buffer[] = new byte[1024];
			int length;

			// read returns -1 at end of stream, which ends the loop.
			while ((length = in.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}

			in.close();
			os.close();

			success = true;
		} catch (Exception e) {
			e.printStackTrace();

			try {
				if (in != null) {
					in.close();
				}

				if (os != null) {
					os.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return success;
	}

	public SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;

		/*
		 * 如果已经创建该database，就返回该database不再重新创建
		 */
		if (databases.get(dbfile) != null) {
			database = (SQLiteDatabase) databases.get(dbfile);
		} else if (context != null) {
			/*
			 * DB 不存在，则复制
			 */
			String dir_dbfile = getFilesDirPath();
			String abs_dbfile = buildDbPath(dbfile);
			File f = new File(abs_dbfile);
			// An existing file is reused as is, so an updated asset is not copied again while the
			// old file remains.
			if (!f.exists()) {
				/*
				 * 创建文件夹
				 */
				File f_dir = new File(dir_dbfile);
				if (!f_dir.exists()) {
					f_dir.mkdirs();
				}

				/*
				 * 复制
				 */
				if (!copyAsset(dbfile, abs_dbfile)) {
					Log.i(tag, String.format("Copy %s to %s fail!", dbfile, abs_dbfile));
					// Deletes the partial copy so the next call retries the copy instead of
					// opening a broken file. Null is returned in this case.
					f.delete();
					return database;
				}
			}

			database = SQLiteDatabase.openDatabase(abs_dbfile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (database != null) {
				databases.put(dbfile, database);
			}
		}

		return database;
	}
}
