/*
 * Asks rebate/list for one page of rebates, five per page, tagged with the ck1 value from AppInfo.
 */
package com.alsavo.request;

import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RebateListRequest  extends BaseRequest2{

    /**
     * The page size is fixed at 5; only the page number comes from the caller, so page 2 asks for
     * the second group of five.
     */
    private int pageSize = 5;
    private int pageNum;

    public RebateListRequest(int pageNumber){
        this.pageNum = pageNumber;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize",pageSize);
            object.put("pageNum",pageNum);
            object.put("ck1", AppInfo.getInstance().getCk1());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("rebate/list");
    }
}
