// Stand-in for the promotion SDK's ad configuration: the show mode stored in the SDK's
// preferences, 0 when none was stored (the stand-in has no server to send one).
package com.cc.promote.config;

import android.content.Context;

public class PromoteStatus {

    public static int getShowMode(Context context) {
        return context.getSharedPreferences("promote", Context.MODE_PRIVATE).getInt("show_mode", 0);
    }
}
