// Stand-in for the MobTech SDK entry point (ShareSDK sign-in and share): not available here.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
