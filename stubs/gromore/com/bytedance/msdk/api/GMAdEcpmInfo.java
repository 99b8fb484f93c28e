// Stand-in for the ad SDK: only what the app calls.
package com.bytedance.msdk.api;

public interface GMAdEcpmInfo {
    int getAdNetworkPlatformId();
    String getAdNetworkRitId();
    int getReqBiddingType();
    String getPreEcpm();
    String getLevelTag();
    String getErrorMsg();
}
