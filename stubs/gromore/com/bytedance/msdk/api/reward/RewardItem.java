// Stand-in for the ad SDK: only what the app calls.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    public Map<String, Object> getCustomData() {
        return null;
    }
}
