// Stand-in for the ad SDK: only what the app calls.
package com.bytedance.msdk.api.v2;

public class GMMediationAdSdk {
    // The config is always loaded here, so a registered callback has nothing to wait for.
    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }
}
