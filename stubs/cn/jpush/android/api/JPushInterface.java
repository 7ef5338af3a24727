// Stand-in for JPush Android (cn.jiguang.sdk:jpush), which no registry here serves. Push needs the
// vendor's service and keys, so the alias calls do nothing. It holds only the members the app
// calls (setAlias is for the app's login path, deleteAlias for logout).
package cn.jpush.android.api;

import android.content.Context;

/** Push alias management; without the push service there is nothing to register with. */
public class JPushInterface {
    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
