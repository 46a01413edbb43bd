/*
 * Builds the fixed, ordered list of share targets: codes WB and QQ, then two WX entries. Each
 * entry carries a platform code, a scene value, an icon and a label read from the given context's
 * resources.
 */
package com.alsavo.utils;

import android.content.Context;

import com.alsavo.R;
import com.alsavo.modem.ShareImgEntity;
import com.alsavo.thirdparty.WeChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 分享列表
 * 
 *
 */

public class ShareListFactory {
    
    /**
     * 
     * 创建分享平台
     * 
     */
    public static List<ShareImgEntity> buildShareList(Context context) {
        List<ShareImgEntity> shareImges = new ArrayList<ShareImgEntity>();

        // Single-scene entries pass 0. Only the two WX entries use WeChatHelper scene constants,
        // which is what tells them apart, since they share the platform code.
        shareImges.add(new ShareImgEntity(
        		"WB", 
        		0, 
        		R.drawable.share_weibo, 
        		context.getResources().getString(R.string.share_sina)));
        shareImges.add(new ShareImgEntity(
        		"QQ", 
        		0, 
        		R.drawable.share_qzone, 
        		context.getResources().getString(R.string.share_qZone)));
        shareImges.add(new ShareImgEntity(
        		"WX", 
        		WeChatHelper.SCENE_SENSE, 
        		R.drawable.share_wx_sense,
        		context.getResources().getString(R.string.share_WXsense)));
        shareImges.add(new ShareImgEntity(
        		"WX", 
        		WeChatHelper.SCENE_LINE, 
        		R.drawable.share_wx_line, 
        		context.getResources().getString(R.string.share_WXline)));
        // A new list is built on each call, so callers may change it freely.
        return shareImges;
    }
}
