/*
 * Callback that receives a clicked item's view and its position.
 */
package com.alsavo.views.support;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
