package com.alsavo.callbacks;

import com.android.volley.t.c_2;

class ProgressAdapter implements c_2 {

    final UserInfoUpdater parent;

    ProgressAdapter(UserInfoUpdater userInfoUpdater) {
        parent = userInfoUpdater;
    }

    @Override
    public void b(long progress, long total) {

    }
}
