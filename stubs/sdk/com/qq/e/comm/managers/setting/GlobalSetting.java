// Stand-in for the Tencent GDT ad SDK's GlobalSetting: there is no ad service to tell the channel.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setChannel(int channel) {
    }
}
