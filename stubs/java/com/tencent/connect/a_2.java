/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth / connect / open), which no package registry
 * serves. Written from the app's callers only, under the obfuscated names they use: the user-info
 * call. No QQ service can be reached here, so it answers with an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.Token;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

public class a_2 {

    public a_2(Context context, Token token) {
    }

    /** Asks for the logged-in user's profile. */
    public void a(b_2 listener) {
        listener.onError(new d_2("QQ service not reachable", null));
    }
}
