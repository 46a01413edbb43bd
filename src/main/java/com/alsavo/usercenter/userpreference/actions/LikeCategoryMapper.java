/*
 * Rx map step that reduces a user-info response to its liked-category array, read from
 * model.data.likeCategory.
 */
package com.alsavo.usercenter.userpreference.actions;

import com.alsavo.usercenter.userpreference.model.responsemodel.UserPreferecesInfoResponseModel;

import rx.functions.Func1;

final class LikeCategoryMapper implements
		Func1<UserPreferecesInfoResponseModel, Integer[]> {

	@Override
	public Integer[] call(UserPreferecesInfoResponseModel model) {
		return extractLikeCategory(model);
	}

	public Integer[] extractLikeCategory(UserPreferecesInfoResponseModel model) {
		// A response without a data object throws NullPointerException here; inside an Rx map this
		// reaches the subscriber as onError.
		return model.data.likeCategory;
	}

}
