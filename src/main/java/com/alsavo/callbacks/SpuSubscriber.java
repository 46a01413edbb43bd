/*
 * Handles a single-SPU scan result. It binds the result to the ExpandableAdapter, saves its first
 * group entry to the scan history, then tells the LoadCallback it finished; errors become
 * onLoadFailed.
 */
package com.alsavo.callbacks;

import com.alsavo.ExpandableRecyclerView.common.adapter.ExpandableAdapter;
import com.alsavo.scan.scancode.moudle.responesemoudle.SpuReponseMoudle;

import java.util.ArrayList;

import rx.Subscriber;

final class SpuSubscriber extends Subscriber {
    final ExpandableAdapter adapter;
    final LoadCallback callback;

    SpuSubscriber(ExpandableAdapter adapter, LoadCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void handleSpu(SpuReponseMoudle spu) {
        adapter.bindData(spu);

        // The yyyy-MM-dd pattern matches DateUtils.daysBetween. spu.group must be non-empty, or
        // get(0) throws. The saved entry carries an empty goodsdetail list.
        spu.group.get(0).time = DateUtils.formatNow("yyyy-MM-dd");
        spu.group.get(0).goodsdetail = new ArrayList<>();

        ScanCodeHistory.getInstance().saveModule(spu.group.get(0));
        callback.onFinish();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        callback.onLoadFailed();
    }

    @Override
    public void onNext(Object o) {
        handleSpu((SpuReponseMoudle) o);
    }
}
