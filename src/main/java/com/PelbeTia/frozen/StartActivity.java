package com.PelbeTia.frozen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pingstart.adsdk.PingStart;

import java.util.ArrayList;

/**
 * The launcher screen: sets the wallpaper, opens its settings, shows the promoted app and the ad
 * slot. Also holds what the settings screen shares with it: tracking and the ad and promo views.
 */
public class StartActivity extends Activity {
    static ArrayList adItems = new ArrayList();
    ImageLoader adImageLoader;
    boolean listLoaded;
    int adCount;
    int adIndex;
    String adSource;
    String adId;
    boolean bannerFailed;
    PromoAppList currentAd;
    String storeUrl;
    String storePackage;
    String currentAppId;
    InterstitialAd interstitialAd;
    int wallpaperRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        findViewById(R.id.set_wallpaper).setOnClickListener(new WallpaperApplyClickListener(this));
        findViewById(R.id.settings).setOnClickListener(new LiveWallpaperSettingsClickListener(this));
        findViewById(R.id.more_apps).setOnClickListener(new BannerRefreshClickListener(this));
        findViewById(R.id.cross_promo).setOnClickListener(new CrossPromoClickListener(this));
        findViewById(R.id.promo_app).setOnClickListener(new NewAppsClickListener(this));
        findViewById(R.id.solo_ad).setOnClickListener(new SoloBannerClickListener(this));
        findViewById(R.id.shuffle).setOnClickListener(new ShuffleClickListener(this));
        currentAd = new PromoAppList(this);
        currentAd.filterAvailable();
        if (currentAd.count > 0) {
            currentAd.select(0);
        }
        AdView banner = (AdView) findViewById(R.id.banner);
        banner.setAdListener(new SmartBannerAdListener(this));
        banner.loadAd();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
        PingStart.load(new AdListLoadCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAds();
    }

    @Override
    protected void onDestroy() {
        currentAd.recycle();
        super.onDestroy();
    }

    /** Writes one tracking event to the log; the other screens call this one. */
    static void trackEvent(String category, String action) {
        Log.i("Tracker", category + ": " + action);
    }

    /** Records an ad or store action on a package (1 store page, 2 cross-promo, 3 opened ad). */
    void logAdEvent(String packageName, int type) {
        getSharedPreferences("ads", MODE_PRIVATE).edit().putInt(packageName, type).commit();
    }

    /**
     * With the banner failed and offers loaded, a random offer takes the banner's place; the
     * promoted app shows while there is one.
     */
    void refreshAds() {
        adCount = adItems.size();
        adIndex = showAdSlot(this, bannerFailed && listLoaded && adCount > 0, adItems, adIndex, adImageLoader);
        View promo = findViewById(R.id.promo_app);
        promo.setVisibility(currentAd.count > 0 ? View.VISIBLE : View.GONE);
        if (currentAd.count > 0) {
            showPromo(promo, currentAd);
            storePackage = currentAd.packageName;
            currentAppId = currentAd.packageName;
            storeUrl = "https://play.google.com/store/apps/details?id=" + currentAd.packageName;
        }
    }

    /** The promo dialog for the selected app; nothing when no app is left to promote. */
    void showPromoDialog(boolean showMarket) {
        if (currentAd.count == 0) {
            return;
        }
        Dialog dialog = promoDialog(this, currentAd);
        dialog.findViewById(R.id.install).setOnClickListener(new RateDialogClickListener(this, dialog));
        dialog.findViewById(R.id.more).setOnClickListener(new DialogMarketClickListener(this, dialog, showMarket));
        dialog.show();
    }

    void openDialog(final com.pingstart.adsdk.a.a item) {
        final Dialog dialog = offerDialog(this, item, adImageLoader);
        dialog.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                adId = item.d_3;
                PingStart.open(item, new PingStartAdListener(StartActivity.this));
            }
        });
        dialog.show();
    }

    /**
     * Shows the banner, or with solo a random offer in its place; returns the index of the offer
     * shown, or the given one when none is.
     */
    static int showAdSlot(Activity screen, boolean solo, ArrayList offers, int index, ImageLoader loader) {
        screen.findViewById(R.id.banner).setVisibility(solo ? View.GONE : View.VISIBLE);
        View slot = screen.findViewById(R.id.solo_ad);
        slot.setVisibility(solo ? View.VISIBLE : View.GONE);
        if (solo) {
            index = (int) (Math.random() * offers.size());
            showOffer(slot, (com.pingstart.adsdk.a.a) offers.get(index), loader);
        }
        return index;
    }

    static void showOffer(View view, com.pingstart.adsdk.a.a offer, ImageLoader loader) {
        ((TextView) view.findViewById(R.id.app_list_item_title)).setText(offer.a);
        ((TextView) view.findViewById(R.id.app_list_item_summary)).setText(offer.b);
        loader.get(offer.c, ImageLoader.getImageListener((ImageView) view.findViewById(R.id.app_list_item_icon), 0, 0));
    }

    static void showPromo(View view, PromoAppList apps) {
        ((ImageView) view.findViewById(R.id.promo_banner)).setImageDrawable(apps.banner);
        ((TextView) view.findViewById(R.id.promo_name)).setText(apps.appName);
    }

    static Dialog promoDialog(Context context, PromoAppList apps) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.promo_dialog);
        showPromo(dialog.getWindow().getDecorView(), apps);
        ((TextView) dialog.findViewById(R.id.promo_description)).setText(apps.description);
        return dialog;
    }

    static Dialog offerDialog(Context context, com.pingstart.adsdk.a.a offer, ImageLoader loader) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.offer_dialog);
        showOffer(dialog.getWindow().getDecorView(), offer, loader);
        return dialog;
    }
}
