// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): the reward callback of rewarded ads.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
