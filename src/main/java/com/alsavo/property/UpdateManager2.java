package com.alsavo.property;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.android.volley.a.RequestBuilder;
import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.UrlUtils;
import com.alsavo.activity.B5MApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级管理
 * 
 * <pre>
 * 1	初始化实例
 * UpdateManager2 manager = UpdateManager2.getInstance();
 * 
 * 2	检测更新
 * manager.checkUpdate().setCheckListener(this);
 * 
 * 3	开始更新
 * manager.setDownloadListener(this).downloadApk(url, savePath);
 * 
 * 4	安装
 * manager.installApk(savePath);
 * </pre>
 * 
 * 
 */
public class UpdateManager2 {

	/** 下载监听 */
	DownloadListener2 downloadListener;

	/** 服务端请求应答监听 */
	UpdateCheckListener checkListener;

	private static UpdateManager2 instance = null;

	private Context context = null;

	boolean hasUpdate = false;

	APKVersion remoteVersion = null;

	private APKVersion localVersion;

	private UpdateManager2() {
		context = B5MApplication.getAppContext();
		loadLocalVersion();
	}

	public static synchronized UpdateManager2 getInstance() {

		if (instance == null) {
			instance = new UpdateManager2();
		}
		return instance;
	}

	public APKVersion getLatestVersion() {

		return localVersion;

	}

	/**
	 * 设置下载监听
	 * 
	 * @param downloadListener
	 */
	public UpdateManager2 setDownloadListener(DownloadListener2 downloadListener) {

		this.downloadListener = downloadListener;

		return this;
	}

	/**
	 * 设置 检测更新监听
	 * 
	 * @param checkListener
	 */
	public UpdateManager2 setCheckListener(UpdateCheckListener checkListener) {

		this.checkListener = checkListener;

		return this;
	}

	/**
	 * 开始安装
	 * 
	 * <pre>
	 * 方法调用之前 先调用 {@link #downloadApk(String, String)}
	 * <pre>
	 * 
	 * @param path 安装包路径
	 */
	public UpdateManager2 installApk(String path) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 调起安装界面
		context.startActivity(intent);

		return this;
	}

	/**
	 * 下载 APK 文件
	 * <pre>
	 * 下载进度会返回步骤 {@link DownloadListener2}
	 * </pre>
	 * @param url 安装包路径
	 * @param savePath 文件保存路径
	 */
	public UpdateManager2 downloadApk(String url, String savePath) {

		new ApkDownloadThread(this, url, savePath).start();

		return this;
	}

	/**
	 * 获得本地App版本
	 */
	public UpdateManager2 loadLocalVersion() {

		/* 获得本地版本 */
		PackageInfo info = AppInfo.getInstance().getPackageInfo2(context);

		String packagesName = info.packageName;
		String versionName = info.versionName;
		int versionCode = info.versionCode;

		localVersion = new APKVersion(packagesName, versionName, versionCode, "");

		return this;
	}

	/**
	 * 检测app 是否升级
	 * <pre>
	 * 结果通过 {@link UpdateCheckListener} 回调
	 * </pre>
	 */
	public UpdateManager2 checkUpdate() {

		/* 请求服务端 */
		RequestBuilder builder = new RequestBuilder(new VersionResponseListener(this));

		JSONObject params = new JSONObject();
		try {
			params.put("platform", "android");
			params.put("ver", localVersion.name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		builder.setRequestUrl(UrlUtils.addApiBaseUrl("api/appversion")).setRequestBody(params).start();

		return this;
	}

	/**
	 * 升级检测回调步骤
	 * 
	 */
	public interface UpdateCheckListener {
		void onResult(boolean hasUpdate, APKVersion remoteVersion);
	}

	/**
	 * 下载回调步骤
	 * 
	 */
	public interface DownloadListener2 {

		/**
		 * 下载进度
		 * 
		 * @param percent
		 *            0 - 100
		 */
		void onProgress(int percent);

		/**
		 * 下载完成
		 * 
		 * @param success
		 *            下载结果 true:成功下载
		 * @param error
		 *            失败原因
		 */
		void onComplete(boolean success, String error);
	}

}
