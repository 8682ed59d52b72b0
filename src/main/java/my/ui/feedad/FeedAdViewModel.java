/*
 * Requests native feed ads through MMAdFeed and publishes the outcome as LiveData for observers.
 * The constructor creates a feed loader for the first tag in feedIdList, and initAdFeed can switch
 * to another index. setActivity inflates the feed layout and finds the content, call-to-action and
 * template views. It must run before requestAd, which passes the activity to the ad config. A
 * loaded ad is posted to mAd and handed to renderAd, which gathers the content and call-to-action
 * views into lists; an empty result or a load failure is posted to mAdError.
 */
package my.ui.feedad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tykj.qqbyt.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.floatView.Utils;

public class FeedAdViewModel extends AndroidViewModel {

    public static final String TAG = "MMAdFeedAdViewModel";
    private MMAdFeed mmAdFeed;
    /**
     * Holds three tags, so initAdFeed accepts indices 0 to 2; any other index makes List.get throw
     * an IndexOutOfBoundsException.
     */
    private List<String> feedIdList = Arrays.asList("YOUR_FEED_AD_TAG_ID_1", "YOUR_FEED_AD_TAG_ID_2", "YOUR_FEED_AD_TAG_ID_3");
    private ViewGroup mAdContent;
    private TextView mCTAView;
    private ViewGroup mAdViewContainer;
    private ViewGroup mDownloadLayout;

    private TextView mTvAdContent;
    public Application mApplication;
    /**
     * Both LiveData values are set with setValue inside the load callbacks, so those callbacks
     * must arrive on the main thread.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private Activity mActivity;
    private View mView;
    private LinearLayout floatView;
    private FrameLayout.LayoutParams layoutParams;
    public FeedAdViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        initAdFeed(0);
    }

    public void setActivity(Activity activity){
        Log.d(TAG, "setActivity: ");
        mActivity = activity;

        mView = View.inflate(mActivity, Utils.getLayout(mActivity,"fragment_feed_ad"), null);
        mAdContent =  mView.findViewById(R.id.view_ad_view);
        mCTAView = mView.findViewById(R.id.view_ad_cta);
        mAdViewContainer = mView.findViewById(R.id.template_container);

    }

    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void initAdFeed(int index) {
        Log.d(TAG, "initAdFeed: ");

        // Replaces mmAdFeed, so the next requestAd loads using feedIdList[index].
        mmAdFeed = new MMAdFeed(getApplication(), feedIdList.get(index));
        mmAdFeed.onCreate();

    }

    private void onAdLoaded(MMFeedAd ad) {
        renderAd(ad);
    }

    public void requestAd() {
        Log.d(TAG, "requestAd: ");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;

        // 每次请求的广告数量
        adConfig.adCount = 1;

        adConfig.setFeedActivity(mActivity);

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                Log.d(TAG, "onFeedAdLoaded: ");
                // A null or empty list is reported as an MMAdError with code -100, so observers of
                // getAdError receive it the same way as a real load failure.
                if (list == null || list.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));
                } else {
                    // mAd is set before renderAd runs, so observers get the ad even though
                    // renderAd only collects views.
                    mAd.setValue(list.get(0));
                    onAdLoaded(list.get(0));
                }

            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
            }
        });
    }

    private void renderAd(MMFeedAd mmFeedAd) {
        Log.d(TAG, "renderAd: ");


        // The content view goes into views and the call-to-action into clickViews; both come from
        // setActivity and are null if it has not run.
        ArrayList<View> views = new ArrayList<>();
        views.add(mAdContent);

        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(mCTAView);
    }

    private void setCompsImgVisibility(int visibility) {
    }

}
