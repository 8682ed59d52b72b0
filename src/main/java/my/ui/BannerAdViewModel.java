/*
 * Loads a banner ad through MMAdBanner and shows it in a container overlaid on the host activity's
 * window. The constructor creates and starts the banner loader with the application. setActivity
 * must run before loadAd, because loadAd hands mContainer and mActivity to the ad config. showAd
 * shows any ready ad and schedules a refresh whose delay comes from AdManager's
 * showbannerInterval. Each refresh reloads, then tries to show again 10*1000 later. isAdready is
 * the state shared between the load callbacks and onAdshow, and a dismissed ad starts another
 * refresh. Clearing the view model removes the refresh tasks still waiting.
 */
package my.ui;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tykj.qqbyt.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import my.Manager.AdManager;
import my.floatView.Utils;

public class BannerAdViewModel extends AndroidViewModel {

    public static final String TAG = "MMAdMMBannerAdViewModel";

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    public Application mApplication;
    public Activity mActivity;
    private ViewGroup mContainer;
    private static String AD_TAG_ID = "YOUR_BANNER_AD_TAG_ID";
    /**
     * Set by the two load callbacks and read by onAdshow. It starts false, so a show attempt
     * before any load has reported does nothing.
     */
    private  boolean isAdready = false;
    private LinearLayout floatView;
    private FrameLayout.LayoutParams layoutParams;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BannerAdViewModel(@NonNull Application application) {
        super(application);
        mAdBanner = new MMAdBanner(application, AD_TAG_ID);
        mAdBanner.onCreate();

        mApplication = application;
    }

    public void setActivity(Activity activity){
        Log.d(TAG, "setActivity: ");

        mActivity = activity;
        View inflate = View.inflate(mActivity, Utils.getLayout(mActivity,"fragment_banner_ad"), null);
        mContainer = inflate.findViewById(R.id.banner_ad_container);
        // System display metrics give the full screen height in pixels, not the size of the
        // activity's window.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        Log.d(TAG, "screenHeight: "+screenHeight);

        // Full-window params with bottom gravity let the overlay span the window; the banner's own
        // vertical position is set separately with setY.
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        layoutParams.gravity = Gravity.BOTTOM;


        floatView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_banner_ad, null);

        // Example for the Y offset set next: with screenHeight 1920, integer division gives
        // 1920*90/2260 = 76, so the container's top is placed at 1844.
        mContainer = floatView.findViewById(R.id.banner_ad_container);
        // Place the banner at the bottom, with its height scaled from a 2260px reference screen
        mContainer.setY(screenHeight - screenHeight*90/2260);
        // 将布局加入
        mActivity.getWindow().addContentView(floatView, layoutParams);

        floatView.setVisibility(View.VISIBLE);
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: ");
        // The 600x90 view size uses the same 90 as the banner offset computed in setActivity.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        // mContainer and mActivity stay null until setActivity has run.
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(mActivity);
        Log.d(TAG, "loadAd2222: ");
        Log.d(TAG, "loadAd: "+mAdBanner);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {

                isAdready = list != null && list.size() > 0;
                if (isAdready) {
                    // Only the first ad of the returned list is kept.
                    mBannerAd = list.get(0);
                }

                Log.d(TAG, "onBannerAdLoaded: ");
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                isAdready = false;
                Log.d(TAG, "onBannerAdLoadError: "+mmAdError);
            }
        });
        Log.d(TAG, "isAdready: "+isAdready);
    }
    /**
     * millis goes straight to mHandler.postDelayed. showAd multiplies its config value by 1000
     * before calling, so a value of 30 arrives as 30000. Each call schedules one refresh; later
     * refreshes come from onAdDismissed.
     */
    public void refreshBannerAdInterval(int millis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                refreshBannerAd();
            }
        }, millis);
    }
    /**
     * Reloads first, then waits 10*1000 before trying to show, which gives the load callbacks time
     * to set isAdready. If the flag is still false by then, nothing is shown in this cycle.
     */
    private void refreshBannerAd(){
        loadAd();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAdshow();

            }
        }, 10*1000);
    }
    public void showAd() {
        onAdshow();
        int showbannerInterval = AdManager.getInstance().getcodeValue1("showbannerInterval");
        Log.d(TAG, "showAdshowbannerInterval: "+showbannerInterval);
        refreshBannerAdInterval(showbannerInterval*1000);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onAdshow() {
        Log.d(TAG, "showAd: ");
        // Returns without showing when no load has succeeded yet or the latest load failed.
        if (!isAdready){
            return;
        }
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed: ");

                // A dismissed banner starts the reload-then-show cycle again without another
                // showAd call.
                refreshBannerAd();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Log.d(TAG, "onAdRenderFail: ");
            }
        });
    }



}
