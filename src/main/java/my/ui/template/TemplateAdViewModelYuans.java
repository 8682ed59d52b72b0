/*
 * Runs the same load-and-show flow as TemplateAdViewModel for a second ad slot, drawing its index
 * from keys yuansloadIdIndex0 to yuansloadIdIndex4 and using the fragment_templateyuans layout. It
 * leaves the container where the layout puts it and runs no timer. Instead, a new load starts
 * whenever the shown ad is clicked or dismissed. showAd only displays what the last load stored,
 * so a successful loadAd must come first, after setActivity or setContainer has set mContainer.
 */
package my.ui.template;

import android.app.Activity;
import android.app.Application;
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

public class TemplateAdViewModelYuans extends AndroidViewModel {
    private static final String TAG = "MMAdTemplateAdYuansViewModel";
    public Application mApplication;
    private MMAdTemplate mAdTemplate;
    private static String TEMPLATE_AD_1, TEMPLATE_AD_2, TEMPLATE_AD_3, TEMPLATE_AD_4, TEMPLATE_AD_5, TEMPLATE_AD_6;
    private ViewGroup mContainer;
    /**
     * Pixel paddings that setAdSize picks by index 0, 1 or 2.
     */
    private int AD_PADDING_SIZE_BIG = 0, AD_PADDING_SIZE_MIDDLE = 50, AD_PADDING_SIZE_SMALL = 100;
    private List<String> templateIdList;
    private List<Integer> adSizeList;
    private int mSize = 0;

    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    public int loadIdIndex = 2;
    private boolean isAdready = false;
    public Activity mActivity;
    private FrameLayout.LayoutParams layoutParams;
    private LinearLayout floatView;
    static {
        TEMPLATE_AD_1 = "YOUR_TEMPLATE_AD_TAG_ID_1";
        TEMPLATE_AD_2 = "YOUR_TEMPLATE_AD_TAG_ID_2";
        TEMPLATE_AD_3 = "YOUR_TEMPLATE_AD_TAG_ID_3";
        TEMPLATE_AD_4 = "YOUR_TEMPLATE_AD_TAG_ID_4";
        TEMPLATE_AD_5 = "YOUR_TEMPLATE_AD_TAG_ID_5";
        TEMPLATE_AD_6 = "YOUR_TEMPLATE_AD_TAG_ID_6";
    }

    {
        // Runs after the static block and before the constructor body, so initAdTemplate can
        // already read this list when the constructor calls it.
        templateIdList = Arrays.asList(TEMPLATE_AD_1, TEMPLATE_AD_2, TEMPLATE_AD_3, TEMPLATE_AD_4, TEMPLATE_AD_5, TEMPLATE_AD_6);
        adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);
    }

    public TemplateAdViewModelYuans(@NonNull Application application) {
        super(application);
        mApplication = application;
        //获取广告编号
        loadIdIndex = getRandomloadIdIndex();
        Log.d(TAG, "TemplateAdViewModelYuansloadIdIndex: " + loadIdIndex);
        initAdTemplate(loadIdIndex);
    }


    /**
     * The draw is 0 to 99, and the index passes when the draw is below getcodeValue1(key). A value
     * of 70 passes about 70 % of the time, 0 never passes and 100 always does.
     */
    int getcodeValue1loadIdIndex(String key, int index) {
        int ran = (int) (100 * Math.random());
        return ran < AdManager.getInstance().getcodeValue1(key) ? index : -1;
    }

    /**
     * Checks indices 0 to 4 in order and returns the first whose draw passes, or 0 when all five
     * fail. With every value at 20, index 0 comes out 20 % of the time directly plus the 0.8^5 ≈
     * 33 % fallback, about 53 % in all.
     */
    int getRandomloadIdIndex() {
        for (int i = 0; i < 5; i++) {
            int loadIdIndex = getcodeValue1loadIdIndex("yuansloadIdIndex" + i, i);
            if (loadIdIndex != -1) return loadIdIndex;
        }
        return 0;
    }

    public void setActivity(Activity activity) {
        Log.d(TAG, "setActivity: ");
        mActivity = activity;
        View mTemplateFloatView1 = View.inflate(activity, Utils.getLayout(activity, "fragment_templateyuans"), null);
        mContainer = mTemplateFloatView1.findViewById(R.id.template_yuans_container);
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//大小
        layoutParams.gravity = Gravity.TOP;
        floatView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_templateyuans, null);
        mContainer = floatView.findViewById(R.id.template_yuans_container);
        // The float view is added over the existing window content. setAdSize(0) then leaves it
        // unpadded until loadAd applies mSize.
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
        // i must be 0 to 5, or templateIdList.get throws.
        mAdTemplate = new MMAdTemplate(mApplication, templateIdList.get(i));
        mAdTemplate.onCreate();
    }

    public void setAdSize(int i) {
        // Valid i is 0 to 2, and the padding is only applied at the next loadAd.
        this.mSize = adSizeList.get(i);
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: ");
        //获取广告编号
        loadIdIndex = getRandomloadIdIndex();
        Log.d(TAG, "TemplateAdViewModelYuansloadIdIndex: " + loadIdIndex);
        initAdTemplate(loadIdIndex);
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.imageHeight = 1080 * 16 / 9;
        mMAdConfig.imageWidth = 1080;
        // Throws NullPointerException if neither setActivity nor setContainer has set mContainer.
        mContainer.setPadding(mSize, mSize, mSize, mSize);
        mMAdConfig.setTemplateContainer(mContainer);
        mAdTemplate.load(mMAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                Log.d(TAG, "onTemplateAdLoaded: ");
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
                // After a failed load, showAd returns early until a later load succeeds.
                isAdready = false;
            }
        });
        Log.d(TAG, "isAdready: " + isAdready);
    }

    @Override
    protected void onCleared() {
        Log.d(TAG, "onCleared: ");
        super.onCleared();
        MMTemplateAd value = mAd.getValue();
        if (null != value) {
            value.destroy();
        }
    }

    public void showAd() {
        // Shows nothing unless the last load callback reported success and mAd holds an ad.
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
                // Clicking or dismissing starts a fresh loadAd, so another ad is stored in mAd for
                // the next showAd call.
                loadAd();
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed: ");
                loadAd();
            }
        });
    }
}
