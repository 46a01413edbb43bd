/*
 * Maps each loaded page to view calls. A null or empty page calls onEmpty while hasMore is true
 * and onNoMore otherwise. A page of fewer than 10 items calls onNoMore and then onDataReady, and a
 * larger page calls onDataReady. Both non-empty cases clear hasMore.
 */
package com.alsavo.usercenter.myfavourite;

import java.util.List;

/**
 * restful分页数据结构处理
 * 加载状态由Presenter统一处理
 */
public class FavouriteListPresenter<T> implements FavouriteDataSink<T> {

    FavouriteListView view;
    private boolean hasMore = true;

    public FavouriteListPresenter(FavouriteListView view) {
        this.view = view;
    }

    @Override
    public void onPageResult(List<T> data) {
        if (data == null || data.size() == 0) {
            if (hasMore)
                view.onEmpty();
            if (!hasMore) {
                view.onNoMore();
            }
        }else if (data.size()<10){
            hasMore = false;
            view.onNoMore();
            view.onDataReady(data);
        }else {
            hasMore = false;
            view.onDataReady(data);
        }
    }
}
