/*
 * Passes each search response to the presenter's adapter and reports empty or short pages to the
 * view.
 */
package com.alsavo.search.presenter;

import com.alsavo.search.model.SpuSearchModel;

import rx.Subscriber;

class SpuSearchSubscriber extends Subscriber {
    final SpuGetPresenter presenter;
    final SpuView view;

    SpuSearchSubscriber(SpuGetPresenter presenter, SpuView view) {
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Every model reaches the adapter first, even an empty one. With hasMore true, 0 items calls
     * onEmpty; 7 items sets hasMore false and calls onPartialPage; 10 or more calls neither. Once
     * hasMore is false, an empty page calls onPartialPage.
     */
    public void handleResult(SpuSearchModel model) {
        presenter.api.addSearchModel(model);
        if (model.goodsModels.size() == 0 && presenter.hasMore) {
            view.onEmpty();
        } else if (model.goodsModels.size() < 10) {
            presenter.hasMore = false;
            view.onPartialPage();
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.onLoadComplete();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onLoadError();
    }

    @Override
    public void onNext(Object o) {
        // The raw Subscriber type delivers Object, so the cast assumes a SpuSearchModel.
        handleResult((SpuSearchModel) o);
    }
}
