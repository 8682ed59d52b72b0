/*
 * Stand-in for the game host's screen (not the real game): it does the game's part and no more. It
 * hands itself to AdManager and starts the ads, fetches the ad config once through handleJson off
 * the main thread, and has one plain button for each AdManager call the game makes.
 */
package com.lynx.boot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lynx.boot.utils.Logger;

import my.Manager.AdManager;
import my.ui.rewardvideoad.RewardVideoAdViewModel;

public class LynxActivity extends Activity {
    public static final String SCENE = "gameover";
    private LinearLayout buttons;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("config: fetching");
        buttons.addView(status);
        setContentView(buttons);

        final AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.initAd();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean showbanner = adManager.handleJson("showbanner");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show("config: " + adManager.codeValueDictionary.length() + " keys, showbanner " + showbanner);
                    }
                });
            }
        }).start();

        button("Login", new Runnable() {
            public void run() {
                adManager.showLogin();
            }
        });
        button("Company info", new Runnable() {
            public void run() {
                adManager.showCompanyInfo();
            }
        });
        button("Banner", new Runnable() {
            public void run() {
                adManager.showbanner();
            }
        });
        button("Template", new Runnable() {
            public void run() {
                adManager.showtemplateAd();
            }
        });
        button("Native template", new Runnable() {
            public void run() {
                adManager.showYuans(SCENE);
            }
        });
        button("Interstitial", new Runnable() {
            public void run() {
                adManager.showInterstitilaAd(SCENE);
            }
        });
        button("Interstitial and native template", new Runnable() {
            public void run() {
                adManager.showintersAndyuans(SCENE);
            }
        });
        button("Reward video", new Runnable() {
            public void run() {
                adManager.openReward(new RewardVideoAdViewModel.Functioncc() {
                    @Override
                    public void call(boolean isReward) {
                        show("reward: " + isReward);
                    }
                });
            }
        });
    }

    public CharSequence getStatus() {
        return status.getText();
    }

    private void show(String text) {
        Logger.d(text);
        status.setText(text);
    }

    private void button(String word, final Runnable call) {
        Button button = new Button(this);
        button.setText(word);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.run();
            }
        });
        buttons.addView(button);
    }
}
