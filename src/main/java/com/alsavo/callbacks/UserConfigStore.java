/*
 * Keeps up to three UserConfig records as a JSON array under the userinfo preference. The list is
 * loaded once in the constructor, and the most recently saved record is last.
 */
package com.alsavo.callbacks;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.PreferenceStore;
import com.alsavo.modem.UserConfig;
import com.alsavo.modem.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserConfigStore {
    private List<UserConfig> list;

    public UserConfigStore() {
        String userinfo = PreferenceStore.getString("userinfo");

        try {
            list = JSON.parseArray(PreferenceStore.getString("userinfo"), UserConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing or unparsable data leaves list null, so it falls back to an empty list.
        if (list == null)
            list = new ArrayList<UserConfig>();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        PreferenceStore.putString("cinfo", JSON.toJSONString(userInfo));
    }

    /**
     * Looks up by userId, while saveUserConfig matches by username.
     */
    public UserConfig findUser(String userId) {
        for (UserConfig entry : list) {
            if (TextUtils.equals(entry.userId, userId))
                return entry;
        }
        return null;
    }

    public void saveUserConfig(UserConfig config) {
        boolean found = false;
        for (UserConfig entry : list) {
            if (TextUtils.equals(entry.username, config.username)) {
                // The break right after changing the list avoids a ConcurrentModificationException
                // from the for-each iterator.
                list.remove(entry);
                list.add(config);
                found = true;
                break;
            }
        }

        if (!found)
            list.add(config);

        // Drops the oldest record. With A, B, C stored, saving D gives B, C, D; saving B again
        // from A, B, C gives A, C, B with nothing dropped.
        if (list.size() > 3) {
            list.remove(0);
        }

        PreferenceStore.putString("userinfo", JSON.toJSONString(list));
    }

    public List<UserConfig> getList() {
        // Returns the live list, so changes by callers are persisted only at the next
        // saveUserConfig.
        return list;
    }
}
