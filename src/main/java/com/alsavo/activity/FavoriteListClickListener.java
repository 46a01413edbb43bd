package com.alsavo.activity;

import android.view.View;

import com.alsavo.R;

/**
 * Buttons of FavoriteListActivity: edit/complete toggles edit mode, back closes the screen, delete
 * removes the checked favourites and leaves edit mode.
 */
class FavoriteListClickListener implements View.OnClickListener {
    final FavoriteListActivity activity;

    FavoriteListClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                activity.toggleEditMode();
                break;
            case R.id.ib_goback:
                activity.finish();
                break;
            case R.id.tv_delete:
                activity.adapter.deleteSelected();
                activity.toggleEditMode();
                break;
            default:
                break;
        }
    }
}
