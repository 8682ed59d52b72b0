/*
 * Stand-in for the Mi ad SDK's reward (not the real SDK): whether the reward was verified.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final boolean mIsRewardVerify;

    public MMAdReward(boolean isRewardVerify) {
        mIsRewardVerify = isRewardVerify;
    }
}
