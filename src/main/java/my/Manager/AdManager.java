/*
 * Holds one shared manager that builds the ad view models, gates every ad display on a remote
 * configuration, and drives platform login. Call order matters: setActivity must come first,
 * because each view model captures mActivity when created, then initAd creates and preloads the
 * ads after a delay, and handleJson or GetJson fills codeValueDictionary before any show method
 * runs. Each config value is a string "A+B": A is an on/off integer where 0 blocks the ad, and B
 * is a percentage threshold compared against a random roll. Show methods read only the dictionary
 * and never fetch it themselves.
 */
package my.Manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.lynx.boot.overwrite.LynxBaseApp;
import com.lynx.boot.utils.ThreadUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;

import my.Json.AdControl;
import my.Json.HttpURLConnectionUtil;
import my.Json.JsonTest;
import my.ixvivio.secondActivity;
import my.ui.BannerAdViewModel;
import my.ui.feedad.FeedAdViewModel;
import my.ui.fullscreenInterstitialad.FullScreenInterstitialViewModel;
import my.ui.rewardvideoad.RewardVideoAdViewModel;
import my.ui.template.TemplateAdViewModel;
import my.ui.template.TemplateAdViewModelYuans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//广告管理类
public class AdManager {
    private BannerAdViewModel bannerViewModel;
    private TemplateAdViewModel templateAdViewModel;
    private TemplateAdViewModelYuans templateAdYuansViewModel;
    private RewardVideoAdViewModel rewardVideoAdViewModel;
    private FeedAdViewModel feedAdViewModel;
    private FullScreenInterstitialViewModel fullScreenInterstitialViewModel;
    public static final String TAG = "MMAdManager";

    /**
     * 登录账号
     */
    private static MiAccountInfo accountInfo;
    /**
     * Created lazily by getInstance on first use; every caller, including the login listener, goes
     * through this single object.
     */
    public static AdManager _instance;


    /**
     * Read when each view model is created and by the toast helpers; replacing it later does not
     * update view models that already exist.
     */
    public Activity mActivity = null;

    List<String> adList = new ArrayList<>();

    public static AdManager getInstance() {
        if (_instance == null) {
            _instance = new AdManager();
        }
        return _instance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 初始化广告
     */
    public void initAd() {

        // Delays all view-model creation by 1000 ms. Template, native-template and interstitial
        // ads each post a further 1000 ms before loading, so they start about 2 s after initAd.
        // Banner and reward ads request at once inside this task, and the feed ad 2000 ms later.
        // Until the task runs, the view-model fields stay null.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                initfullScreenInterstitialViewModel();
                initTemplateAdViewModel();
                initTemplateAdYuansViewModel();
                initBannerViewModel();
                initReward();
                initFeedAdViewModel();
            }
        }, 1000);
    }

    /**
     * 登录小米账号
     */
    public void showLogin() {
        Log.d(TAG, "showLogin: ");
        // User agreement is reported to the platform before the login request is issued.
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        MiCommplatform.getInstance().miLogin(mActivity, AdManager.getInstance().loginProcessListener);
    }

    /**
     * 显示开发者信息
     */
    public void showCompanyInfo() {
        Log.d(TAG, "showCompanyInfo: ");
        Intent intent = new Intent(mActivity, secondActivity.class);
        mActivity.startActivity(intent);
    }

    public OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
            // Only code 0 stores the account; -102, -12 and -18006 show a toast, and any other
            // code is ignored without feedback.
            switch (code) {
                case 0: {
                    Log.d(TAG, "finishLoginProcess: ");
                    // 登录成功
                    accountInfo = miAccountInfo;
                    AdManager.this.toast("登录成功");
                    break;
                }

                case -102: {
                    Log.d(TAG, "finishLoginProcess: ");
                    // 登录失败
                    AdManager.this.toast("登陆失败");
                    break;
                }

                case -12: {
                    Log.d(TAG, "finishLoginProcess: ");
                    AdManager.this.toast("取消登录");
                    // 取消登录
                    break;
                }

                case -18006: {
                    Log.d(TAG, "finishLoginProcess: ");
                    AdManager.this.toast("正在执行，请不要重复操作");
                    // 登录处理中
                    break;
                }

                default: {
                    // do nothing
                }
            }
        }
    };

    private void toast(String content) {
        Toast.makeText(mActivity, content, Toast.LENGTH_SHORT).show();
    }

    private void toast(int res) {
        // Resolves the resource id through mActivity, so this needs a live activity set
        // beforehand.
        Toast.makeText(mActivity, mActivity.getResources().getString(res), Toast.LENGTH_SHORT).show();
    }


    /**
     * Hook广告参数
     */
    public JSONObject codeValueDictionary = new JSONObject();
    public JSONObject jsonObject = null;

    /**
     * Returns the raw "A+B" string for a code, or null when the key is absent. The cast expects
     * GetJson to have stored strings.
     */
    public String getcodeValue(String key) {
        try {
            return (String) codeValueDictionary.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the integer before "+": for "1+30" this gives 1. A missing key gives 0, which
     * callers treat as "off".
     */
    public int getcodeValue0(String key) {
        try {
            String value = (String) codeValueDictionary.get(key);
            String[] parts = value.split("[+]");
            return Integer.parseInt(parts[0]);
        } catch (JSONException e) {
            Log.d(TAG, "getcodeValue0Error: " + key);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the integer after "+": for "1+30" this gives 30. A missing key gives 0.
     */
    public int getcodeValue1(String key) {
        try {
            String value = (String) codeValueDictionary.get(key);
            String[] parts = value.split("[+]");
            return Integer.parseInt(parts[1]);
        } catch (JSONException e) {
            Log.d(TAG, "getcodeValue1Error:" + key);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The roll ran is 0 to 99 and passes when ran < B. With B = 30, values 0 to 29 pass, so 30 of
     * 100 rolls succeed. With B = 0 no roll passes. A missing key also means B = 0.
     */
    public boolean getcodeValue1Random(String keyName) {
        int threshold = getcodeValue1(keyName);
        int ran = (int) (Math.random() * 100);
        Log.d(TAG, "getcodeValue1Random keyName: " + keyName + "  ran: " + ran + "  temp: " + threshold);
        return ran < threshold;
    }

    JsonTest jsonTest = new JsonTest();

    /**
     * Fetches the config from httpcUrl, merges it into codeValueDictionary through GetJson, then
     * decides for keyName. A = "0" returns false. Otherwise it returns true when a 0 to 99 roll is
     * strictly below B, so B = 30 passes 30 of 100 rolls. A missing key raises JSONException, and
     * the method returns true.
     */
    public boolean handleJson(String keyName) {
        String responseContent = HttpURLConnectionUtil.doGet(httpcUrl);
        Log.d(TAG, "HookzackshowIntersAd: " + responseContent);
        jsonTest.logJson(responseContent);
        GetJson(responseContent);


        try {
            String json = (String) codeValueDictionary.get(keyName);
            String[] parts = json.split("[+]");
            // Compares text, not numbers, so only the exact string "0" disables the key here.
            if (parts[0].equals("0")) {

                Log.d(TAG, "Hook广告配置没有广告: " + keyName + "json: " + json);

                return false;
            } else {
                Log.d(TAG, "Hook广告配置有广告: " + keyName + "json: " + parts[1]);
                int ran = (int) (Math.random() * 100);
                Log.d(TAG, "Hook广告配置有广告Ad随机数: " + keyName + "json: " + ran);
                int threshold = Integer.parseInt(parts[1]);

                if (ran < threshold) {
                    return true;
                } else {
                    return false;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return true;

        }
    }


    /**
     * Endpoint that handleJson downloads before merging the result into codeValueDictionary; the
     * system property adconfig.url points it elsewhere.
     */
    private String httpcUrl = System.getProperty("adconfig.url", "http://adconfig.example/channel/xiaomi/config_102.json");

    //解析Json

    public void GetJson(String json) {


        try {
            // If this parse fails, jsonObject keeps the previous root and the dictionary is left
            // unchanged.
            jsonObject = new JSONObject(json);
            // Expects a top-level "adControl" array whose items each carry string fields "code"
            // and "value".
            JSONArray array = jsonObject.getJSONArray("adControl");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AdControl adControl = new AdControl(object.getString("code"), object.getString("value"));
                Log.d("HookMMAdzack", "test44: " + adControl);
                // put replaces an existing key, so a later duplicate code wins. Entries are never
                // removed, so keys from earlier fetches persist. A failure partway through leaves
                // the entries already merged.
                codeValueDictionary.put(adControl.getCode(), adControl.getValue());
            }
            Log.d("HookMMAdzack", "test: " + codeValueDictionary.get("1"));


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public interface Functioncc {
        void call(boolean isReward);
    }

    //显示模板广告
    public void showtemplateAd() {
        // Each show method checks its own method name as a key first: A must be nonzero and the
        // random roll must pass before the view model is touched.
        if (getcodeValue0("showtemplateAd") == 0) {
            return;
        }
        if (getcodeValue1Random("showtemplateAd") == false) {
            return;
        }
        templateAdViewModel.showAd();
    }

    //显示原生模板广告，需同时满足总开关和场景开关
    public void showYuans(String keyName) {
        Log.d(TAG, "showYuans: ");
        if (getcodeValue0("showYuans") == 0) {
            return;
        }
        if (getcodeValue1Random("showYuans") == false) {
            return;
        }
        // After the global key passes, the scene key passed in must also pass its own A check and
        // roll. Both must pass, so 50% and 40% give 0.5 × 0.4 = 20%.
        if (getcodeValue0(keyName) == 0) {
            return;
        }
        if (getcodeValue1Random(keyName) == false) {
            return;
        }
        // Needs initAd's delayed task to have run already; before that this field is null.
        templateAdYuansViewModel.showAd();
    }

    //显示插屏广告，需同时满足总开关和场景开关
    public void showInterstitilaAd(String keyName) {
        if (getcodeValue0("showInterstitilaAd") == 0) {
            return;
        }
        if (getcodeValue1Random("showInterstitilaAd") == false) {
            return;
        }
        if (getcodeValue0(keyName) == 0) {
            return;
        }
        if (getcodeValue1Random(keyName) == false) {
            return;
        }
        fullScreenInterstitialViewModel.showAd();
    }

    //显示banner广告
    public void showbanner() {
        if (getcodeValue0("showbanner") == 0) {
            return;
        }
        if (getcodeValue1Random("showbanner") == false) {
            return;
        }
        bannerViewModel.showAd();
    }

    //同时显示原生模板广告和插屏广告
    public void showintersAndyuans(String keyName) {
        if (getcodeValue0("showintersAndyuans") == 0) {
            return;
        }
        if (getcodeValue1Random("showintersAndyuans") == false) {
            return;
        }
        // The scene key is rolled here and rolled again inside both calls below. With the scene at
        // B = 50, each native-template or interstitial ad needs two separate passes of that key,
        // plus its own global key.
        if (getcodeValue0(keyName) == 0) {
            return;
        }
        if (getcodeValue1Random(keyName) == false) {
            return;
        }
        // The two displays are gated independently, so one may appear without the other.
        showYuans(keyName);
        showInterstitilaAd(keyName);
    }

    //显示激励视频广告
    public void openReward(RewardVideoAdViewModel.Functioncc functioncc) {
        // Hands the callback to the reward view model; this path ignores the config keys entirely.
        rewardVideoAdViewModel.showAd(functioncc);
    }

    /**
     * 激励视频广告监听
     */
    private RewardVideoAdViewModel.Functioncc functioncc;

    /**
     * 初始化广告参数
     */
    void initReward() {
        // Builds the view model through an application-scoped factory rather than an activity
        // store, so this manager holds the only reference.
        rewardVideoAdViewModel = new ViewModelProvider.AndroidViewModelFactory(LynxBaseApp.sApplication).create(RewardVideoAdViewModel.class);
        rewardVideoAdViewModel.setActivity(mActivity);
        // Requests with isHorizontal, which stays false in the code shown.
        rewardVideoAdViewModel.requestAd(isHorizontal);
    }

    void initTemplateAdViewModel() {
        templateAdViewModel = new ViewModelProvider.AndroidViewModelFactory(LynxBaseApp.sApplication).create(TemplateAdViewModel.class);
        templateAdViewModel.setActivity(mActivity);

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                templateAdViewModel.loadAd();
            }
        }, 1000);
    }

    void initTemplateAdYuansViewModel() {
        templateAdYuansViewModel = new ViewModelProvider.AndroidViewModelFactory(LynxBaseApp.sApplication).create(TemplateAdViewModelYuans.class);
        templateAdYuansViewModel.setActivity(mActivity);

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                templateAdYuansViewModel.loadAd();
            }
        }, 1000);
    }

    void initBannerViewModel() {
        bannerViewModel = new ViewModelProvider.AndroidViewModelFactory(LynxBaseApp.sApplication).create(BannerAdViewModel.class);
        bannerViewModel.setActivity(mActivity);
        // Banner loading starts at once, without the extra 1000 ms delay the template ads use.
        bannerViewModel.loadAd();
    }

    void initFeedAdViewModel() {
        feedAdViewModel = new ViewModelProvider.AndroidViewModelFactory(LynxBaseApp.sApplication).create(FeedAdViewModel.class);
        feedAdViewModel.setActivity(mActivity);

        // Waits 2000 ms before requesting.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                feedAdViewModel.requestAd();

            }
        }, 2000);
    }

    void initfullScreenInterstitialViewModel() {
        this.fullScreenInterstitialViewModel = new ViewModelProvider.AndroidViewModelFactory(LynxBaseApp.sApplication).create(FullScreenInterstitialViewModel.class);
        this.fullScreenInterstitialViewModel.setActivity(mActivity);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The interstitial loads with the same orientation flag as the reward ad.
                fullScreenInterstitialViewModel.loadAd(isHorizontal);
            }
        }, 1000);
    }

    /**
     * 是否支持横屏广告
     */
    private boolean isHorizontal = false;

    void showAd() {
        Log.d(TAG, "showAd: ");
        Log.d(TAG, "showAd111: ");
        Log.d(TAG, "showAd: " + rewardVideoAdViewModel);
        Log.d(TAG, "showAdgetAd: " + rewardVideoAdViewModel.getAd());
        Log.d(TAG, "showAdgetValue: " + rewardVideoAdViewModel.getAd().getValue());
        Log.d(TAG, "showAdend: ");
        rewardVideoAdViewModel.getAd().getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // Clears the held ad as soon as it is shown, so a later show needs a fresh load
                // first.
                rewardVideoAdViewModel.getAd().setValue(null);
                Log.d(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdClicked: ");

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.d(TAG, "onAdError: ");

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdVideoComplete: ");

            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d(TAG, "onAdReward: ");

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdVideoSkipped: ");

            }
        });
        Log.d(TAG, "showAd: " + rewardVideoAdViewModel);
        Log.d(TAG, "showAdgetAd: " + rewardVideoAdViewModel.getAd());
        Log.d(TAG, "showAdgetValue: " + rewardVideoAdViewModel.getAd().getValue());
        Log.d(TAG, "showAdend: ");

        rewardVideoAdViewModel.getAd().getValue().showAd(rewardVideoAdViewModel.mActivity);
    }

    void showAdNew() {
        Log.d(TAG, "showAd");
        rewardVideoAdViewModel.getAd().getValue().showAd(mActivity);
        Log.d(TAG, "showAd11");

    }

    public void showYuansInterval() {
    }


}
