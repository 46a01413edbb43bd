/*
 * Handles a tap in the province list: it stores the tapped Region as the fragment's areaModel,
 * loads that region's cities into the city list, and slides the city list in over the province
 * list.
 */
package com.alsavo.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

import com.alsavo.R;
import com.alsavo.database.Region;
import com.alsavo.utils.AnimUtils;

class AreaItemClickListener implements AdapterView.OnItemClickListener{

    final ModifyUserAreaFragment fragment;

    AreaItemClickListener(ModifyUserAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.areaModel = (Region) parent.getItemAtPosition(position);
        // Cities are looked up by the tapped region's id.
        fragment.cityAdapter.setAreas(fragment.areaManager.listCities(fragment.areaModel.id));
        fragment.cityList.setVisibility(View.VISIBLE);
        // The tags mark which list is in front, false for the one sliding out and true for the one
        // sliding in.
        fragment.provinceList.setTag(false);
        fragment.cityList.setTag(true);
        AnimUtils.startAnim(fragment.provinceList,R.anim.push_left_out);
        AnimUtils.startAnim(fragment.cityList,R.anim.push_right_in);
        // AreaSelectListener clears this flag again once a city is picked.
        fragment.isShowingCities = true;
    }
}
