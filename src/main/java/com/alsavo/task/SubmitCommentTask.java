/*
 * Carries one finished comment and turns it into the JSON body of the submit call: the order
 * number, three integer ratings and the text.
 */
package com.alsavo.task;

import com.alsavo.request.BaseRequest2;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the comment of an order: the three ratings and the text.
 */
public class SubmitCommentTask extends BaseRequest2 {
    private String orderNum;
    private int satisfaction;
    private int logistics;
    private int service;
    private String content;

    public SubmitCommentTask(String orderNum, int satisfaction, int logistics, int service, String content) {
        this.orderNum = orderNum;
        this.satisfaction = satisfaction;
        this.logistics = logistics;
        this.service = service;
        this.content = content;
    }

    /**
     * Ratings are sent as given, with no range check; a null orderNum or content drops that key,
     * since JSONObject.put removes the mapping for null.
     */
    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderNum", orderNum);
            object.put("satisfaction", satisfaction);
            object.put("logistics", logistics);
            object.put("service", service);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("api/comment?action=submit");
    }
}
