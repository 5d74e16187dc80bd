/*
 * Shows the preferences from R.xml.settings, stored under the name "frsettings", and below them a
 * banner slot that can fall back to a random PingStart offer, a promoted-app entry and link
 * entries. Six list preferences get a change saver and five of them also a click listener.
 * onCreate starts the banner and offer loads, registers an install receiver that moves the promo
 * on, and counts openings for the interstitial. onResume and the receiver both call refreshAds,
 * which redraws the ad slot from the static adItems.
 */
package com.PelbeTia.frozen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pingstart.adsdk.PingStart;

import java.util.ArrayList;

/**
 * The wallpaper's settings, kept in "frsettings" where the engine reads them, with the app's
 * links, promo and ad slot below.
 */
public class WallpaperSettings extends PreferenceActivity {
    /**
     * Static, so the list outlives a single screen instance; the tests replace it before each run.
     */
    static ArrayList adItems = new ArrayList();
    ImageLoader adImageLoader;
    /**
     * Must be true, together with useSoloAds and a non-empty list, for an offer to replace the
     * banner.
     */
    boolean adsReady;
    int adCount;
    /**
     * Index into adItems of the offer last shown; unchanged while the banner is shown.
     */
    int adIndex;
    boolean useSoloAds;
    String adSource;
    /**
     * Package of the last offer opened through click.
     */
    String currentPackage;
    /**
     * Created in onCreate and recycled in onDestroy.
     */
    PromoAppList adPicker;
    String storeUrl;
    String storePackage;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the pair spans the screen's life.
     */
    BroadcastReceiver packageReceiver;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the preferences read and write
        // "frsettings" rather than the default file.
        getPreferenceManager().setSharedPreferencesName("frsettings");
        addPreferencesFromResource(R.xml.settings);
        setContentView(R.layout.settings);
        ListPreference background = savedList("background_key");
        background.setOnPreferenceClickListener(new BackgroundPreferenceClickListener(this, background));
        // Saved on change like the others but given no click listener.
        savedList("choosewood_key");
        ListPreference fps = savedList("fps_key");
        fps.setOnPreferenceClickListener(new FpsPreferenceClickListener(this, fps));
        ListPreference speed = savedList("particlespeed_key");
        speed.setOnPreferenceClickListener(new SpeedClickListener(this, speed));
        ListPreference count = savedList("petalscount_key");
        count.setOnPreferenceClickListener(new SnowCountClickListener(this, count));
        ListPreference size = savedList("setMaxSizeButterflies_key");
        size.setOnPreferenceClickListener(new SnowSizeClickListener(this, size));
        findPreference("share").setOnPreferenceClickListener(new ShareAppClickListener(this));
        findPreference("social").setOnPreferenceClickListener(new FacebookClickListener(this));
        findPreference("free_apps").setOnPreferenceClickListener(new FreeAppsClickListener(this));
        findPreference("cross_promo").setOnPreferenceClickListener(new CrossPromoPreferenceClickListener(this));
        findPreference("promo_app").setOnPreferenceClickListener(new AppLinkClickListener(this));
        findPreference("more_apps").setOnPreferenceClickListener(new OpenAdsListener(this));
        adPicker = new PromoAppList(this);
        adPicker.filterAvailable();
        // With no app to promote, the promo_app entry is removed; refreshAds and showPromoDialog
        // both check count first, so neither touches it then.
        if (adPicker.count > 0) {
            adPicker.select(0);
        } else {
            getPreferenceScreen().removePreference(findPreference("promo_app"));
        }
        findViewById(R.id.solo_ad).setOnClickListener(new SoloBannerClickListener2(this));
        findViewById(R.id.shuffle).setOnClickListener(new WallpaperShuffleClickListener(this));
        AdView banner = (AdView) findViewById(R.id.banner);
        banner.setAdListener(new WallpaperBannerListener(this));
        banner.loadAd();
        PingStart.load(new AppListLoadListener(this));
        // Any package install moves the picker to its next app and redraws the slot and promo
        // title.
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adPicker.pickNext();
                refreshAds();
            }
        };
        IntentFilter installs = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED intents carry a package: data URI, and a filter with no scheme does not
        // match intents that have data, so without this the receiver would never fire.
        installs.addDataScheme("package");
        registerReceiver(packageReceiver, installs);
        // From the third opening on, an interstitial is asked for.
        SharedPreferences prefs = getSharedPreferences("frsettings", MODE_PRIVATE);
        // First opening stores 1, second 2, third 3, which asks for the interstitial; the count
        // stays stored in "frsettings", so every later opening asks too.
        int launches = prefs.getInt("adslaunch_count", 0) + 1;
        prefs.edit().putInt("adslaunch_count", launches).commit();
        if (launches >= 3) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new InterstitialAdListener2(this));
            interstitialAd.loadAd();
        }
    }

    /**
     * A key absent from the XML gives null here and a NullPointerException on the next line; the
     * list is returned so callers can add a click listener.
     */
    private ListPreference savedList(String key) {
        ListPreference list = (ListPreference) findPreference(key);
        list.setOnPreferenceChangeListener(new PreferenceChangeSaver(this));
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAds();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no install broadcast reaches refreshAds after the picker is
        // recycled.
        unregisterReceiver(packageReceiver);
        adPicker.recycle();
        super.onDestroy();
    }

    static void trackEvent(String category, String action) {
        StartActivity.trackEvent(category, action);
    }

    /** Records an ad or store action on a package (1 store page, 2 cross-promo, 3 opened ad). */
    void setInstallState(String packageName, int state) {
        // commit writes synchronously; a later state for the same package replaces the earlier
        // one.
        getSharedPreferences("ads", MODE_PRIVATE).edit().putInt(packageName, state).commit();
    }

    /** As StartActivity.refreshAds: the solo offer replaces a failed banner. */
    void refreshAds() {
        adCount = adItems.size();
        // With both flags set and four offers, the index is a random 0 to 3 and that offer is
        // shown; otherwise the banner stays and the index is kept.
        adIndex = StartActivity.showAdSlot(this, useSoloAds && adsReady && adCount > 0, adItems, adIndex, adImageLoader);
        // Here the promo shows only as the promo_app preference's title, where StartActivity shows
        // its promo view.
        if (adPicker.count > 0) {
            storePackage = adPicker.packageName;
            storeUrl = "https://play.google.com/store/apps/details?id=" + adPicker.packageName;
            findPreference("promo_app").setTitle(adPicker.appName);
        }
    }

    void click(com.pingstart.adsdk.a.a item) {
        // Recorded before PingStart.open, so it is already set when the listener is called.
        currentPackage = item.d_3;
        PingStart.open(item, new AdStateListener(this));
    }

    void openDialog(final com.pingstart.adsdk.a.a item) {
        final Dialog dialog = StartActivity.offerDialog(this, item, adImageLoader);
        dialog.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismissed before the offer opens, so the dialog does not stay over the opened
                // offer.
                dialog.dismiss();
                click(item);
            }
        });
        dialog.show();
    }

    /** The promo dialog for the selected app; nothing when no app is left to promote. */
    void showPromoDialog(boolean openStore) {
        if (adPicker.count == 0) {
            return;
        }
        Dialog dialog = StartActivity.promoDialog(this, adPicker);
        dialog.findViewById(R.id.install).setOnClickListener(new RateDialogClickListener2(this, dialog));
        dialog.findViewById(R.id.more).setOnClickListener(new PlayStoreDialogClickListener(this, dialog, openStore));
        dialog.show();
    }

    /** Watch or later; the launch count they set is saved when the dialog closes. */
    void showSponsorDialog() {
        SharedPreferences prefs = getSharedPreferences("frsettings", MODE_PRIVATE);
        // One editor is shared by both buttons and the dismiss listener; nothing is written until
        // the dialog closes, and a dismissal with no button pressed commits nothing new.
        final SharedPreferences.Editor editor = prefs.edit();
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.sponsor_dialog);
        dialog.findViewById(R.id.watch).setOnClickListener(new InterstitialDismissListener(this, editor, dialog));
        // The later button receives the launch count read when the dialog opens.
        dialog.findViewById(R.id.later).setOnClickListener(new InterstitialLaterClickListener(this, dialog, editor, prefs.getInt("adslaunch_count", 0)));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                editor.commit();
            }
        });
        dialog.show();
    }
}
