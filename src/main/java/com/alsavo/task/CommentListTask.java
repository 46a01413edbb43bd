/*
 * Holds the paging and filter values of one comment list query and sends them unchanged as the
 * JSON body of the list call.
 */
package com.alsavo.task;

import com.alsavo.request.BaseRequest2;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a goods' comments. sortType 1 all, 2 good, 3 middle, 4 bad, 5 with pictures.
 */
public class CommentListTask extends BaseRequest2 {
    private String tid;
    private int page;
    private int pageSize;
    private int sortType;

    /**
     * Callers ask for the next page by building a new task with a higher page; the fields are
     * never changed after construction.
     */
    public CommentListTask(String tid, int page, int pageSize, int sortType) {
        this.tid = tid;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }

    /**
     * No range check is made here: a page of 0, a zero pageSize or a sortType outside 1 to 5 is
     * sent as is.
     */
    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("tid", tid);
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortType", sortType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/comment?action=list");
    }
}
