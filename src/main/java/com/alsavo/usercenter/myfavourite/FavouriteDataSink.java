/*
 * Receiver for one loaded page of items from a list loader.
 */
package com.alsavo.usercenter.myfavourite;

import java.util.List;

public interface FavouriteDataSink<T> {

    public void onPageResult(List<T> page);


}
