/*
 * Builds a ShareContent from the four share values and also keeps them in public fields of its
 * own, so callers can read them back under these names.
 */
package com.alsavo.share;

import com.alsavo.thirdparty.ShareContent;

/**
 * ShareContent under the field names the Korea detail page uses.
 */
public class ShareInfo extends ShareContent {
    public String shareUrl;
    public String shareBitmapPath;
    public String shareTitle;
    public String shareDes;

    public ShareInfo(String shareUrl, String shareBitmapPath, String shareTitle, String shareDes) {
        super(shareUrl, shareBitmapPath, shareTitle, shareDes);
        this.shareUrl = shareUrl;
        this.shareBitmapPath = shareBitmapPath;
        this.shareTitle = shareTitle;
        this.shareDes = shareDes;
    }
}
