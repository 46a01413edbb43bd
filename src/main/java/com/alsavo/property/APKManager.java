/*
 * Checks for, downloads and installs app updates through one shared instance whose setters return
 * it for chaining. Callers set the Context and listeners, call readMainApk so checkAPKVersion can
 * send the running version, then get the answer in onCheckUpdateCallBack. downApkFile streams the
 * package to a file on its own thread and reports progress and the outcome to the listeners, and
 * installApk hands that file to the system installer. readLoaclAPKS and compareLocalAndRemoteAPKS
 * fill version lists kept in instance fields.
 */
package com.alsavo.property;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.android.volley.ext.B5MRequest;
import com.android.volley.ext.IB5MResponseListenerImpl;
import com.android.volley.ext.ResponseEntry;
import com.b5m.core.commons.B5MFileHelper;
import com.alsavo.common.B5MHeader;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP 升级（检查，下载，安装）
 */
public class APKManager {
	// 全局单例
	private static APKManager _instance = null;
	// 上下文环境
	private Context context = null;
	// 回调监听接口
	private ApkManagerListener mApkManagerListener;
	// 回调监听接口
	private ApkDownPercentListener mApkDownPercentListener;
	// 本地安装的APP的集合
	private ArrayList<APKVersion> mLocalVersions = new ArrayList<APKVersion>();
	// 远程APP的集合
	private ArrayList<APKVersion> mRemoteVersions = new ArrayList<APKVersion>();
	// 需要安装的APK集合
	private ArrayList<APKVersion> mResultVersions = new ArrayList<APKVersion>();

	// 本地主程序的版本信息
	private APKVersion mLoacalMainVersion;
	

	/**
	 * Receives the update check result (true with the parsed version, or false with null) and the
	 * download outcome (true, or false with an empty string or an exception message).
	 */
	public interface ApkManagerListener {
		void onCheckUpdateCallBack(boolean check, APKVersion data);

		void onDownloadFile(boolean check, String path);
	}
	/**
	 * Receives download progress as a whole percentage of bytes read over the response's content
	 * length.
	 */
	public interface ApkDownPercentListener{
		void onDownloadPercent(int percent);
	}
	/**
	 * APKManager 单例模式
	 */
	public static synchronized APKManager getInstance() {
		// Lazily creates the one instance under the class lock, so all callers share its context,
		// listeners and version lists.
		if (APKManager._instance == null) {
			APKManager._instance = new APKManager();
		}
		return APKManager._instance;
	}

	// 设置上下文环境
	public APKManager setContext(Context context) {
		this.context = context;
		return this;
	}

	// 设置回调监听接口
	public APKManager setApkManagerListener(ApkManagerListener listener) {
		this.mApkManagerListener = listener;
		return this;
	}
	// 设置回调监听接口,用于获取下载百分比
		public APKManager setApkDownPercentListener(ApkDownPercentListener listener) {
			this.mApkDownPercentListener = listener;
			return this;
		}

	/**
	 * 获取应用文件目录中的APK信息并保存
	 */
	public APKManager readLoaclAPKS() {
		// Rebuilds the local list from scratch, looking only at files in the app's private files
		// directory.
		mLocalVersions.clear();
		String[] fileStrings = context.fileList();
		File folderFile = context.getFilesDir();
		PackageManager pm = context.getPackageManager();
		String tempString;
		for (int i = 0; i < fileStrings.length; i++) {
			tempString = fileStrings[i];
			if (tempString.endsWith(".apk")) {
				File file = new File(folderFile, tempString);
				PackageInfo info = pm.getPackageArchiveInfo(
						file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				// Files ending in .apk that the package manager cannot parse give null and are
				// skipped; kept entries get an empty fourth field.
				if (info != null) {
					ApplicationInfo appInfo = info.applicationInfo;
					String packageName = appInfo.packageName;
					String version = info.versionName;
					mLocalVersions.add(new APKVersion(packageName, version, info.versionCode,
							""));
				}
			}
		}
		return this;
	}

	/**
	 * 保存APK信息
	 */
	public APKManager readMainApk() {
		mLocalVersions.clear();
		// Reads the running app's package info; checkAPKVersion relies on mLoacalMainVersion being
		// set here.
		PackageInfo appInfo = B5MHeader.getInstance().getVer(context);
		String packageName = appInfo.packageName;
		String versionName = appInfo.versionName;
		int versionCode = appInfo.versionCode;
		mLoacalMainVersion = new APKVersion(packageName, versionName,
				versionCode, "");
		return this;
	}
    /**
     * 对比安装了外部的APK
     * */
    public APKManager compareLocalAndRemoteAPKS(){
        // Keeps each remote entry whose name and version name both equal, ignoring case, those of
        // some local entry; the break adds it at most once even if several local entries match.
        mResultVersions.clear();
        APKVersion remoteApkVersion;
        APKVersion localApkVersion;
        for (int i=0;i<mRemoteVersions.size();i++)
        {
            remoteApkVersion = mRemoteVersions.get(i);
            for (int j=0;j<mLocalVersions.size();j++){
                localApkVersion = mLocalVersions.get(j);
                if (remoteApkVersion.name.equalsIgnoreCase(localApkVersion.name)&&
                        remoteApkVersion.verName.equalsIgnoreCase(localApkVersion.verName)){
                    mResultVersions.add(remoteApkVersion);
                    break;
                }
            }
        }
        return this;
    }
    /**
     * 检查主程序更新
     */
    public APKManager checkAPKVersion(){
    	B5MRequest r=new B5MRequest(new IB5MResponseListenerImpl() {
    		@Override
    		public void onResponse(ResponseEntry en) {
    			super.onResponse(en);
    			APKVersion apk=null;
    			String result=en.result;
    			// Only a response text containing "version" is parsed; otherwise, or when parsing
    			// throws, the listener gets false and null.
    			if(en!=null && result.indexOf("version")!=-1)
    			{
    				JSONObject result2;
    				try {
    					// The nested "version" object is turned back into JSON text and mapped
    					// onto APKVersion by Gson through field names.
    					result2 = new JSONObject(result).getJSONObject("version");
    					Gson gson = new Gson();
						apk=gson.fromJson(result2+"",APKVersion.class);
						if(apk!=null)
						{
							if(mApkManagerListener!=null){
								mApkManagerListener.onCheckUpdateCallBack(true, apk);
							}
							return;
						}
    				} catch (JSONException e) {
						e.printStackTrace();
					}
    			
    			}
    			if(mApkManagerListener!=null){
					mApkManagerListener.onCheckUpdateCallBack(false, null);
				}
    		}
    		@Override
    		public void onResponseError(VolleyError error) {
    			super.onResponseError(error);
    			// Network or server errors report the same false, null result as an unusable
    			// response.
    			if(mApkManagerListener!=null){
					mApkManagerListener.onCheckUpdateCallBack(false, null);
				}
    		};
    	});
    	// The body is {"platform":"android","ver":<local version name>}; readMainApk must have run
    	// first or reading mLoacalMainVersion fails.
    	JSONObject json=new JSONObject();
    	try {
			json.put("platform", "android");
			json.put("ver", mLoacalMainVersion.verName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	r.setRequestUrl("https://m.store.example/api/appversion").setRequestBody(json).start();
        return this;
    }
    /**
     * 下载APK文件到制定目录
     */
    public APKManager downApkFile(final String url,final String name){
    	// All download work, including every listener call, runs on this new thread, so listeners
    	// must pass results to the UI thread themselves.
    	new Thread(){
    		public void run() {
    			DefaultHttpClient client = new DefaultHttpClient();
    			final HttpGet get = new HttpGet(url);
    			try {
    				final HttpResponse response = client.execute(get);
    				final HttpEntity entity = response.getEntity();
    				float length = entity.getContentLength();
    				final InputStream is = entity.getContent();
    				File apk;
    				// If the b5mApK directory check fails nothing is written and onDownloadFile
    				// reports false with an empty message; otherwise the file is name plus .apk in
    				// the directory installApk reads.
    				if(B5MFileHelper.checkDir("b5mApK")){
    					apk=new File(B5MFileHelper.getAppFilePath("b5mApK"), name + ".apk");
    					BufferedInputStream in = new BufferedInputStream(is, 1024 * 4);
    					BufferedOutputStream out = null;
    					try {
    					out = new BufferedOutputStream(new FileOutputStream(
    							apk));
    					int count=0;
    					byte[] buffer = new byte[1024 * 4];
    					int n;
    					long curTime=System.currentTimeMillis();
    					long lastUpdateTime=curTime;
    					// 每隔500毫秒或下载完成时回调一次进度
    					while (-1 != (n = in.read(buffer, 0, buffer.length))) {
    						out.write(buffer, 0, n);
    						count=count+n;
    						// Progress is reported when more than 500 ms passed since the last
    						// report or when all bytes have arrived; curTime is refreshed only on
    						// chunks that are not reported. Example: 2048 of 8192 bytes gives
    						// (int)(2048*100f/8192) = 25.
    						if(curTime-lastUpdateTime>500||count==length){
    							lastUpdateTime=curTime;
    							if(mApkDownPercentListener!=null){
    								mApkDownPercentListener.onDownloadPercent((int)(count*100f/length));
    							}
    						}else{
    							curTime=System.currentTimeMillis();
    						}
    					}
    					out.flush();
    					} finally {
    						// Closing output and then input in nested finally blocks releases both
    						// streams even when writing throws; that IOException then reaches the
    						// catch below.
    						try {
    							if(out!=null){
    								out.close();
    							}
    						} finally {
    							in.close();
    						}
    					}
    					// Success reports an empty path; the file is found again by passing the
    					// same name to installApk.
    					if(mApkManagerListener!=null){
    						mApkManagerListener.onDownloadFile(true, "");
    					}
    					return;
    				}
    				if(mApkManagerListener!=null){
    					mApkManagerListener.onDownloadFile(false, "");
    				}
    			} catch (ClientProtocolException e) {
    				if(mApkManagerListener!=null){
    					mApkManagerListener.onDownloadFile(false, e.getMessage());
    				}
    			} catch (IOException e) {
    				if(mApkManagerListener!=null){
						mApkManagerListener.onDownloadFile(false, e.getMessage());
					}
    			}

    		};
    	}.start();
        return this;
    }
    /**
     *安装制定的APK文件
     */
    public APKManager installApk(String path){
    	Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a file URI for b5mApK/<path>.apk and asks the system to view it as a package
		// archive, which opens the installer; context must be set beforehand.
		intent.setDataAndType(
				Uri.fromFile(new File(B5MFileHelper.getAppFilePath("b5mApK"), path + ".apk")),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
        return this;
    }
}
