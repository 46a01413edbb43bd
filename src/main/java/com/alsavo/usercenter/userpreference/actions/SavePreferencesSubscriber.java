/*
 * Connects the save-preferences request to a LoadCallback: any response triggers onFinish, and an
 * error triggers onLoadFailed.
 */
package com.alsavo.usercenter.userpreference.actions;

import com.alsavo.callbacks.LoadCallback;
import com.alsavo.usercenter.userpreference.model.responsemodel.UserPreferecesResponseModel;

import rx.Subscriber;

final class SavePreferencesSubscriber extends
		Subscriber<UserPreferecesResponseModel> {

	final LoadCallback callback;

	SavePreferencesSubscriber(LoadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		callback.onLoadFailed();
	}

	@Override
	public void onNext(UserPreferecesResponseModel t) {
		handleResponse(t);
	}

	public void handleResponse(UserPreferecesResponseModel userPreferecesResponseModel) {
		// The response fields are never read, so reaching onNext alone counts as finished,
		// whatever the code or ok flag says.
		callback.onFinish();
	}

}
