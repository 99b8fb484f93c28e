// Stand-in for the ad SDK: only what the app calls.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
