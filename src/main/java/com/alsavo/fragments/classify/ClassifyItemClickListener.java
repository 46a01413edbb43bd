/*
 * Turns a tap on a category grid entry into a GoodsSearchListActivity launch, with the entry's
 * link as url and its name as title. Before launching, it reports the tap once through
 * B5MDataTracker and twice through EventLogger, labelled with the parent category and entry names.
 */
package com.alsavo.fragments.classify;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.alsavo.activity.GoodsSearchListActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.modem.ClassifyItem;

class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final ClassifyChildFragment fragment;

    ClassifyItemClickListener(ClassifyChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View itemView, int pos, long id) {
        // The grid's adapter is built from classifyItem.getData(), so its items are
        // ClassifyItem.DataEntity objects and this cast matches them.
        ClassifyItem.DataEntity de = (ClassifyItem.DataEntity) v.getItemAtPosition(pos);
        Bundle bundle = new Bundle();
        bundle.putString("url", de.getLink());
        bundle.putString("title", de.getName());
        final String eventId = String.format("", de.getName());
        final String eventName = String.format("", "", fragment.classifyItem.getName());
        //单独统计一次
        B5MDataTracker.onEvent(fragment.getActivity(), eventName, eventId);
        /**
         * 分类类目点击统计
         */
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", fragment.classifyItem.getName(), de.getName());
        //分类下分类子项公共点击统计
        EventLogger.sendEventWithId(EventType.EVENT_REVEAL, "", fragment.classifyItem.getName(), de.getName());

        ActivityLauncher.start(fragment.getActivity(), GoodsSearchListActivity.class, bundle);
    }
}
