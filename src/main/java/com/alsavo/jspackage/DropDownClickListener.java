/*
 * Click handler that opens a WebMenuPopup anchored under the clicked view, with zero x and y
 * offsets.
 */
package com.alsavo.jspackage;

import android.view.View;

import com.alsavo.popup.WebMenuPopup;

 class DropDownClickListener implements View.OnClickListener {
    final JSCommon common;
    final WebMenuPopup dropDownMenu;

    DropDownClickListener(JSCommon common, WebMenuPopup dropDownMenu) {
        this.common = common;
        this.dropDownMenu = dropDownMenu;
    }

    @Override
    public void onClick(View v) {
        // Because isMenuShowing is checked first, a tap while the menu is already open neither
        // reopens it nor closes it.
        if (!dropDownMenu.isMenuShowing()) {
            dropDownMenu.showAsDropDown(v, 0, 0);
        }
    }
}
