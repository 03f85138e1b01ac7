/*
 * A help screen that shows its layout and loads two ads as soon as it is created. A full-screen
 * interstitial is loaded through the InterstitialAd SDK behind a progress dialog. HelpDismissTask
 * is posted to run five seconds later regardless of the loading result. A native ad is requested
 * through AdLoader into a container view. populateNativeAdView fills a UnifiedNativeAdView from a
 * loaded ad, and the listener classes in this package each receive this activity. The interstitial
 * is released in onDestroy.
 */
package com.quavivel.screenrotationcontrol;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class Help_activity extends AppCompatActivity {
    /**
     * Shown by loadInterstitialAd. Kept in a field so that code outside this method can dismiss
     * it.
     */
    ProgressDialog progressDialog;
    /**
     * Created in onCreate through loadInterstitialAd, so it is non-null when onDestroy calls
     * destroy.
     */
    InterstitialAd interstitialAd;
    private void loadNativeAd(LinearLayout nativeAdContainer)
    {
        // The ad unit id comes from a string resource. HelpNativeAdListener receives both this
        // activity and the container in which to place the loaded ad.
        AdLoader.Builder builder = new AdLoader.Builder(
                this,
                getString(R.string.admob_advanced_native_unit_id));
        builder.forUnifiedNativeAd(new HelpNativeAdListener(this, nativeAdContainer));
        // Video options are left at the builder defaults, and they are passed on through
        // NativeAdOptions.
        VideoOptions videoOptions = new
                VideoOptions.Builder()
                .build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new HelpAdListener(this));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Package-private so other classes in this package can call it. It assigns every asset view to
     * the ad view before setNativeAd registers the ad.
     */
    void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new HelpVideoCallback(this));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_img);
        // Exactly one of the media view and the image view is kept, and the other is hidden. When
        // vc.hasVideoContent() is false the first entry of nativeAd.getImages() is shown, so that
        // list must not be empty.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_hline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_btn));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_adv));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon uses GONE so its space collapses. A missing price, store, rating or
        // advertiser uses INVISIBLE so the layout keeps its shape.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last so the ad is registered with a view whose asset views are already assigned
        // and filled.
        adView.setNativeAd(nativeAd);
    }
    private void loadInterstitialAd()
    {
        // The dialog uses the ProgressDialogTheme style and is shown before the ad request starts.
        progressDialog=new ProgressDialog(this,R.style.ProgressDialogTheme);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
        // The Handler belongs to the main thread, so HelpDismissTask runs there 5000 ms
        // after the dialog appears, whether or not the ad has loaded.
        new Handler().postDelayed(new HelpDismissTask(this), 5000);
        interstitialAd = new InterstitialAd(this,getString(R.string.fan_interstitial_unit_id));
        // HelpInterstitialListener receives this activity, so the load callbacks can use its
        // fields.
        interstitialAd.setAdListener(new HelpInterstitialListener(this));
        interstitialAd.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The interstitial request starts first, so the progress dialog is already showing while
        // the native ad loads into the layout's container.
        loadInterstitialAd();
        this.loadNativeAd(findViewById(R.id.admob_unified_native_ad_container));
    }
    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }
}
