/*
 * Holds a list of third-menu entities and starts a GET request for it, passing this object to the
 * listener; the setter can swap the list out.
 */
package com.alsavo.data;

import com.android.volley.Request.Method;
import com.android.volley.a.RequestBuilder;
import com.b5m.core.commons.B5MBaseItem;
import com.b5m.core.commons.UrlBuilder;
import com.alsavo.modem.ThirdMenuEntity;

import java.util.ArrayList;
import java.util.List;

public class ThridMenuData extends B5MBaseItem {

    List<ThirdMenuEntity> thirdMenu = new ArrayList<ThirdMenuEntity>();

    public List<ThirdMenuEntity> getThirdMenu() {
        return thirdMenu;
    }

    /**
     * Stores the given reference as is, so passing null makes getThirdMenu return null.
     */
    public void setThirdMenu(List<ThirdMenuEntity> thirdMenu) {
        this.thirdMenu = thirdMenu;
    }

    @Override
    public void getDataFromNet() {
        new RequestBuilder(new ThirdMenuListener(this))
                .setRequestUrl(UrlBuilder.buildUrl("api/thirdMenu"))
                .setRequestMethod(Method.GET)
                .start();
    }
}
