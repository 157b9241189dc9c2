// Stand-in for the Tencent GDT ad SDK's GDTAdSdk: there is no ad service to start here.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void initWithoutStart(Context context, String appId) {
    }
}
