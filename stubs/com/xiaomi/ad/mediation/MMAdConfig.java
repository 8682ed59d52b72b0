/*
 * Stand-in for the Mi ad SDK's request settings (not the real SDK): the fields and setters that the
 * app fills in; the stand-in loaders read the containers and activities from it.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;
    public int adCount = 1;
    public boolean isHorizontal;

    private Activity splashActivity;
    private ViewGroup splashContainer;
    private Activity bannerActivity;
    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;
    private Activity feedActivity;
    private Activity rewardVideoActivity;
    private Activity insertActivity;

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public Activity getSplashActivity() {
        return splashActivity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public void setBannerActivity(Activity activity) {
        bannerActivity = activity;
    }

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setFeedActivity(Activity activity) {
        feedActivity = activity;
    }

    public Activity getFeedActivity() {
        return feedActivity;
    }

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }

    public Activity getRewardVideoActivity() {
        return rewardVideoActivity;
    }

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public Activity getInsertActivity() {
        return insertActivity;
    }
}
