// Stand-in for ShareSDK's platform registry: hands out a platform object per name; sign-in and
// share are not available here.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
