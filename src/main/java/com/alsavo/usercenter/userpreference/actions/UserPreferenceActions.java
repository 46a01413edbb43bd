/*
 * Starts the two user-preference network calls through the application's API client. One saves
 * liked categories and reports to a LoadCallback; the other fetches user info, maps it to the
 * liked-category array and reports to a DateSelectionListener. Both run the request on the IO
 * scheduler and deliver results on the Android main thread, so callbacks may touch views.
 */
package com.alsavo.usercenter.userpreference.actions;

import com.alsavo.activity.B5MApplication;
import com.alsavo.callbacks.LoadCallback;
import com.alsavo.fragments.modify.DateSelectionListener;
import com.alsavo.usercenter.userpreference.model.requestmodel.UserPreferecesRequestModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPreferenceActions {

	/**
	 * 
	 * 保存用户偏好
	 * 
	 */
	public static void loadLikeCategories(
			UserPreferecesRequestModel updateRequestModel,
			LoadCallback callback) {
		// The two overloads share a name, so the callback's type decides which one runs:
		// LoadCallback saves, DateSelectionListener fetches.
		SavePreferencesSubscriber subscriber = new SavePreferencesSubscriber(
				callback);
		B5MApplication
				.getApiClient()
				.getUserPreferenceApi()
				.updateLikeCategory(updateRequestModel)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	/**
	 * 
	 * 获取用户喜欢的分类
	 * 
	 */
	public static void loadLikeCategories(
			UserPreferecesRequestModel updateRequestModel,
			DateSelectionListener callback) {
		LikeCategoriesSubscriber subscriber = new LikeCategoriesSubscriber(
				callback);
		// The mapping comes before observeOn, so it runs off the main thread, and only the
		// extracted array is delivered to the main thread.
		B5MApplication.getApiClient().getUserPreferenceApi()
				.getUserInfo(updateRequestModel).map(new LikeCategoryMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
}
