/*
 * A fragment that inflates the banner layout, creates an MMAdBanner for its context, and loads and
 * shows one banner ad in the banner_ad_container view. loadAd disables showBtn and clears the
 * container before making the request. A non-empty result stores the first ad, marks it ready and
 * enables showBtn again. showAd disables showBtn once more and displays the stored ad. The stored
 * ad is destroyed from both onDestroyView and onDestroy.
 */
package my.ui.banner;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tykj.qqbyt.mi.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerFragment extends Fragment {

    private static final String TAG = "MMAdBannerFragment";

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private ViewGroup mContainer;
    private View showBtn;
    private static final String AD_TAG_ID = "YOUR_BANNER_AD_TAG_ID";
    /**
     * Set to true only when a non-empty list arrives, and set to false on a load error; an empty
     * list leaves it unchanged.
     */
    private  boolean isAdready = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View inflate = inflater.inflate(R.layout.fragment_banner_ad, container, false);
        mContainer = inflate.findViewById(R.id.banner_ad_container);
        showBtn = inflate.findViewById(R.id.show_button);
        showBtn.setVisibility(View.VISIBLE);
        showBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd();
            }
        });
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        Log.d(TAG, "screenHeight: "+screenHeight);

        // Before the first layout pass getHeight returns 0, so at this point the offset equals the
        // full screen height, for example 2340 for a 2340-pixel screen.
        mContainer.setY(screenHeight - mContainer.getHeight());

        // A new loader is created each time onCreateView runs, using this fragment's context.
        mAdBanner = new MMAdBanner(requireContext(), AD_TAG_ID);
        mAdBanner.onCreate();
        loadAd();

        return inflate;
    }

    private void loadAd() {
        Log.d(TAG, "loadAd: ");
        showBtn.setEnabled(false);
        // Clearing the container removes any earlier banner's views before the new request is
        // made.
        mContainer.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(requireActivity());

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {

                // Only a non-empty list enables showBtn, so the button stays disabled after an
                // empty result or a load error.
                if (list != null && list.size() > 0) {
                    showBtn.setEnabled(true);
                    mBannerAd = list.get(0);
                    isAdready = true;
                    Log.d(TAG, "onBannerAdLoaded: ");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                isAdready = false;
                Log.d(TAG, "onBannerAdLoadError: ");
            }
        });
    }

    private void showAd() {
        // Disabling the button here keeps the same stored ad from being shown twice through it;
        // only a later successful load enables the button again.
        showBtn.setEnabled(false);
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
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Log.d(TAG, "onAdRenderFail: ");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBanner();
    }

    /**
     * The null check makes this a no-op before any ad has loaded. Both onDestroyView and onDestroy
     * call it, so it can run twice for one fragment.
     */
    public void destroyBanner(){
        if (mBannerAd != null){
            MLog.d(TAG,"onDestroy");
            mBannerAd.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyBanner();
    }
}
