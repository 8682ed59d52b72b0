/*
 * Keeps one template ad for an activity and reloads and re-shows it on a repeating timer. The
 * constructor draws an index with getRandomloadIdIndex and creates the MMAdTemplate for that id.
 * Each loadAd draws again and rebuilds the MMAdTemplate for the new id.
 * setActivity adds a floating layout over the activity window and takes its container, which
 * loadAd pads and hands to the SDK. The load callback stores the first ad in mAd or an error in
 * mAdError and sets isAdready, which onAdshow checks. showAd, refreshTemplateAdInterval and
 * refreshTemplateAd chain through delayed posts, so one showAd call starts an endless
 * load-then-show cycle, which lasts until the view model is cleared.
 */
package my.ui.template;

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
import androidx.lifecycle.MutableLiveData;

import com.tykj.qqbyt.mi.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Arrays;
import java.util.List;

import my.Manager.AdManager;
import my.floatView.Utils;

public class TemplateAdViewModel extends AndroidViewModel {
    private static final String TAG = "MMAdTemplateAdViewModel";
    public Application mApplication;
    private MMAdTemplate mAdTemplate;
    private static String TEMPLATE_AD_1, TEMPLATE_AD_2, TEMPLATE_AD_3, TEMPLATE_AD_4, TEMPLATE_AD_5, TEMPLATE_AD_6;
    private ViewGroup mContainer;
    /**
     * Pixel paddings chosen by setAdSize: index 0 gives 0, 1 gives 50 and 2 gives 100.
     */
    private int AD_PADDING_SIZE_BIG = 0, AD_PADDING_SIZE_MIDDLE = 50, AD_PADDING_SIZE_SMALL = 100;
    private List<String> templateIdList;
    private List<Integer> adSizeList;
    private int mSize = 0;

    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * The constructor overwrites this before any use.
     */
    public int loadIdIndex = 1;
    private boolean isAdready = false;
    public Activity mActivity;
    private FrameLayout.LayoutParams layoutParams;
    private LinearLayout floatView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    static {
        TEMPLATE_AD_1 = "YOUR_TEMPLATE_AD_TAG_ID_1";
        TEMPLATE_AD_2 = "YOUR_TEMPLATE_AD_TAG_ID_2";
        TEMPLATE_AD_3 = "YOUR_TEMPLATE_AD_TAG_ID_3";
        TEMPLATE_AD_4 = "YOUR_TEMPLATE_AD_TAG_ID_4";
        TEMPLATE_AD_5 = "YOUR_TEMPLATE_AD_TAG_ID_5";
        TEMPLATE_AD_6 = "YOUR_TEMPLATE_AD_TAG_ID_6";
    }

    {
        // The static block runs before any instance exists, and this initializer runs before the
        // constructor body. Both lists therefore already hold the six ids and three paddings when
        // the constructor calls initAdTemplate.
        templateIdList = Arrays.asList(TEMPLATE_AD_1, TEMPLATE_AD_2, TEMPLATE_AD_3,
                TEMPLATE_AD_4, TEMPLATE_AD_5, TEMPLATE_AD_6);
        adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);
    }

    public TemplateAdViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        //获取广告编号
        loadIdIndex = getRandomloadIdIndex();
        Log.d(TAG, "TemplateAdloadIdIndex: " + loadIdIndex);
        initAdTemplate(loadIdIndex);
    }

    public void setActivity(Activity activity) {
        Log.d(TAG, "setActivity: ");
        mActivity = activity;

        View mTemplateFloatView1 = View.inflate(activity, Utils.getLayout(activity, "fragment_template"), null);
        mContainer = mTemplateFloatView1.findViewById(R.id.template_container);
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//大小
        layoutParams.gravity = Gravity.TOP;
        floatView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_template, null);
        mContainer = floatView.findViewById(R.id.template_container);
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        Log.d(TAG, "screenHeight: " + screenHeight);
        // Moves the container down by screenHeight * 90 / 2260 of the system display height. For
        // example, 2260 becomes 2260 - 90 = 2170, and 1920 becomes 1920 - 76 = 1844, because
        // integer division drops the fraction.
        mContainer.setY(screenHeight - screenHeight * 90 / 2260);
        // addContentView layers the float view on top of the activity's existing content, with
        // MATCH_PARENT size and TOP gravity, rather than replacing that content.
        activity.getWindow().addContentView(floatView, layoutParams);
        floatView.setVisibility(View.VISIBLE);
        setAdSize(0);
    }


    public MutableLiveData<MMTemplateAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void setContainer(ViewGroup mContainer) {
        this.mContainer = mContainer;
    }

    public void initAdTemplate(int i) {
        Log.d(TAG, "initAdTemplate: ");
        // i must be 0 to 5, or templateIdList.get throws IndexOutOfBoundsException.
        mAdTemplate = new MMAdTemplate(mApplication, templateIdList.get(i));
        mAdTemplate.onCreate();
    }

    /**
     * The random draw is 0 to 99, and the index is returned only when the draw is below
     * getcodeValue1(key). A value of 30 passes on draws 0 to 29, about 30 % of calls; 0 or less
     * never passes and 100 or more always does.
     */
    int getcodeValue1loadIdIndex(String key, int index) {
        int ran = (int) (100 * Math.random());
        Log.d(TAG, "getcodeValue1yuansloadIdIndexyuansloadIdIndex0: " + ran);
        Log.d(TAG, "getcodeValue1yuansloadIdIndexgetcodeValue1: " + AdManager.getInstance().getcodeValue1(key));
        return ran < AdManager.getInstance().getcodeValue1(key) ? index : -1;
    }

    /**
     * Tries keys templateAdloadIdIndex0 to templateAdloadIdIndex4 in order, each with its own
     * draw, and returns the first index that passes; it returns 0 if all five fail. For example,
     * values 0 and 50 for the first two keys and 0 for the rest give index 1 half the time and the
     * fallback 0 otherwise.
     */
    int getRandomloadIdIndex() {
        for (int i = 0; i < 5; i++) {
            int loadIdIndex = getcodeValue1loadIdIndex("templateAdloadIdIndex" + i, i);
            if (loadIdIndex != -1) return loadIdIndex;
        }
        return 0;
    }

    public void setAdSize(int i) {
        // i must be 0, 1 or 2. The size only takes effect at the next loadAd, which applies it as
        // equal padding on all four sides.
        this.mSize = adSizeList.get(i);//大小
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: ");
        //获取广告编号
        loadIdIndex = getRandomloadIdIndex();
        Log.d(TAG, "TemplateAdloadIdIndex: " + loadIdIndex);
        initAdTemplate(loadIdIndex);

        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.imageHeight = 1080 * 16 / 9;
        mMAdConfig.imageWidth = 1080;
        // mContainer must already have been set by setActivity or setContainer, or this call
        // throws NullPointerException.
        mContainer.setPadding(mSize, mSize, mSize, mSize);
        mMAdConfig.setTemplateContainer(mContainer);
        mAdTemplate.load(mMAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                Log.d(TAG, "onTemplateAdLoaded: ");
                // setValue on LiveData must run on the main thread. A null or empty list stores
                // error code -100 instead of an ad, and isAdready is set only when an ad came.
                isAdready = ads != null && ads.size() > 0;
                if (isAdready) {
                    Log.d(TAG, "onTemplateAdLoaded111: ");
                    mAd.setValue(ads.get(0));

                } else {
                    Log.d(TAG, "onTemplateAdLoaded222: ");
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError adError) {
                Log.d(TAG, "onTemplateAdLoadError: ");
                mAdError.setValue(adError);
                // A failed load clears isAdready, so the next onAdshow returns without showing,
                // even if mAd still holds an earlier ad.
                isAdready = false;
            }
        });
        Log.d(TAG, "isAdready: " + isAdready);
    }

    @Override
    protected void onCleared() {
        Log.d(TAG, "onCleared: ");
        super.onCleared();
        mHandler.removeCallbacksAndMessages(null);
        MMTemplateAd value = mAd.getValue();
        if (null != value) {
            value.destroy();
        }
    }

    /**
     * Schedules a single refreshTemplateAd call after the given delay; showAd passes the
     * configured value times 1000.
     */
    public void refreshTemplateAdInterval(int showtemplateAdInterval) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTemplateAd();
            }
        }, showtemplateAdInterval);
    }

    /**
     * Starts a load and schedules showAd 10000 later without checking whether the load has
     * finished. showAd then schedules the next refresh, so the rounds repeat. With
     * showtemplateAdInterval at 30, each round waits 30 * 1000 before loading and 10000 after it
     * before showing.
     */
    private void refreshTemplateAd() {
        //加载广告，10s后显示
        loadAd();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TemplateAdViewModel.this.showAd();
            }
        }, 10000);
    }

    public void showAd() {
        onAdshow();
        // The interval is read on every call, so a changed value applies from the next round. A
        // value of 0 schedules the refresh with no delay.
        int showtemplateAdInterval = AdManager.getInstance().getcodeValue1("showtemplateAdInterval");
        Log.d(TAG, "showtemplateAdInterval: " + showtemplateAdInterval);
        refreshTemplateAdInterval(showtemplateAdInterval * 1000);
    }

    private void onAdshow() {
        // Both guards must pass for an ad to show. When either fails, showAd still schedules the
        // next refresh.
        if (!isAdready) return;
        if (getAd().getValue() == null) return;
        Log.d(TAG, "showAd: " + getAd());
        Log.d(TAG, "showAd: " + getAd().getValue());
        Log.d(TAG, "showAd: " + getAd().getValue().mAdId);
        Log.d(TAG, "showAd: " + getAd().getValue().getAdId());
        getAd().getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdRenderFailed() {
                Log.d(TAG, "onAdRenderFailed: ");
            }

            @Override
            public void onError(MMAdError adError) {
                MLog.e("TemplateAdFragment", "code = " + adError.errorCode + "msg = " + adError.errorMessage);

            }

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
            }
        });

    }
}
