/*
 * Requests one page of products in a category through a query-string URL, and sends no body.
 */
package com.alsavo.request;

import com.b5m.core.commons.UrlUtils;

import org.json.JSONObject;

public class CategoryProductsRequest extends BaseRequest2 {
    private int page;
    private int limit;
    private int categoryId;

    public CategoryProductsRequest(int categoryId, int limit, int page) {
        this.categoryId = categoryId;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public JSONObject buildParams() {
        return null;
    }

    @Override
    public String getUrl() {
        String target = "/api/bwt_categories/category_id/products.json";
        // For example, category 12, limit 20 and page 3 give
        // /api/bwt_categories/12/products.json?per=20&page=3 before the "se" host is prepended.
        String realTarget = target.replace("category_id", String.valueOf(categoryId));
        realTarget = String.format("%s?per=%s&page=%s", realTarget, limit, page);
        return UrlUtils.prependHost(realTarget, "se");
    }
}
