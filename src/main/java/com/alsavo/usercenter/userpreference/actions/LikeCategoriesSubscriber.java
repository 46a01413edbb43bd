/*
 * Receives the liked-category array from an Rx pipeline and hands it to a DateSelectionListener:
 * each emitted array goes to onDatesChanged, and any error becomes onCancel.
 */
package com.alsavo.usercenter.userpreference.actions;

import com.alsavo.fragments.modify.DateSelectionListener;

import rx.Subscriber;

final class LikeCategoriesSubscriber extends Subscriber<Integer[]> {

	final DateSelectionListener callback;

	LikeCategoriesSubscriber(DateSelectionListener callback) {
		super();
		this.callback = callback;
	}

	/**
	 * Completion needs no action, because the array was already delivered in onNext.
	 */
	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		callback.onCancel();
	}

	@Override
	public void onNext(Integer[] t) {
		deliverLikeCategories(t);
	}

	public void deliverLikeCategories(Integer[] likeCategory) {
		callback.onDatesChanged(likeCategory);
	}

}
