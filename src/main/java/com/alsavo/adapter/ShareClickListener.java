/*
 * Click handler for a share target. It looks up the platform by the entity's ShareKey and shares
 * through it with the adapter's callback and activity. It then closes the share dialog found under
 * the "sharedialog" tag if that fragment is showing as a dialog.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.dialog.ShareDialogFragment;
import com.alsavo.modem.ShareImgEntity;
import com.alsavo.thirdparty.SharePlatformManager;

class ShareClickListener implements View.OnClickListener{
    final ShareImgEntity entity ;
    final ShareAdapter adapter;
    ShareClickListener(ShareAdapter adapter,ShareImgEntity entity){
        this.entity=entity;
        this.adapter=adapter;
    }
    @Override
    public void onClick(View v) {
        SharePlatformManager.getInstance().getPlatform(entity.ShareKey).share(adapter.listener, entity.type, adapter.activity);
        ShareDialogFragment  dialogFragment=(ShareDialogFragment) adapter.activity.getFragmentManager().findFragmentByTag("sharedialog");
      if(dialogFragment.getShowsDialog()){
          dialogFragment.dismiss();
      }
    }
}
