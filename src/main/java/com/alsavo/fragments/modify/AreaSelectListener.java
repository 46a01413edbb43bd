/*
 * Handles a tap in the city list by writing the chosen place into the fragment's shared userInfo
 * and going back a page.
 */
package com.alsavo.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

import com.alsavo.database.Region;

class AreaSelectListener implements AdapterView.OnItemClickListener{

    final ModifyUserAreaFragment fragment;

    AreaSelectListener(ModifyUserAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Region region = (Region) parent.getItemAtPosition(position);
        // Relies on areaModel having been set by the earlier province tap; province "A" and city
        // "B" give "A B".
        String area = String.format("%s %s",fragment.areaModel.name,region.name);
        fragment.userInfo.area = area;
        fragment.isShowingCities = false;
        // The city code is the tapped region's id, and the province code is its parent id.
        fragment.userInfo.cCode = region.id;
        fragment.userInfo.pCode = region.parentId;
        fragment.page.goBack();
    }
}
