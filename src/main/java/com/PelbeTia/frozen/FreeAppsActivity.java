/*
 * Builds the free-apps screen: the list gets a row click listener, the loading view is looked up
 * to be hidden later, the banner gets a listener and starts loading, and PingStart is asked for
 * offers. Each listener is given this screen.
 */
package com.PelbeTia.frozen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.pingstart.adsdk.PingStart;

import java.util.ArrayList;

/**
 * Lists the loaded ad offers with their icons; a tap opens one.
 */
public class FreeAppsActivity extends Activity {
    ArrayList adItems = new ArrayList();
    AppListAdapter adapter;
    ListView listView;
    View loadingView;
    String selectedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_apps);
        listView = (ListView) findViewById(R.id.app_list);
        listView.setOnItemClickListener(new AppItemClickListener(this));
        // Shown until the offer list answers.
        loadingView = findViewById(R.id.loading);
        AdView banner = (AdView) findViewById(R.id.banner);
        banner.setAdListener(new FreeAppsBannerListener(this));
        banner.loadAd();
        PingStart.load(new FreeAppsLoadListener(this));
    }

    /**
     * Delegates to StartActivity so every screen writes its events under the same "Tracker" log
     * tag.
     */
    static void trackEvent(String category, String action) {
        StartActivity.trackEvent(category, action);
    }

    void openAd(com.pingstart.adsdk.a.a item) {
        PingStart.open(item, new SoloAppAdListener(this));
    }

    /** Records an opened ad (3) under its package. */
    void registerClick(String packageName) {
        // commit writes synchronously, so the value is stored before the method returns; a later
        // call for the same package replaces it.
        getSharedPreferences("ads", MODE_PRIVATE).edit().putInt(packageName, 3).commit();
    }
}
