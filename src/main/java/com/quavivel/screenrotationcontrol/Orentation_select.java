/*
 * Lets the user pick a forced screen orientation. onCreate shows a loading dialog while a Facebook
 * interstitial loads, starts a native ad load into fl_layout, and checks the radio button that
 * matches the stored "or" code. OrientationCheckListener then saves each new choice and forwards
 * it to Control_service while that service runs. The loading dialog closes when the interstitial
 * loads or after five seconds, whichever comes first. populateNativeAdView is called back by
 * OrientationNativeAdListener to fill each inflated ad view.
 */
package com.quavivel.screenrotationcontrol;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

public class Orentation_select extends AppCompatActivity{
    ImageView closeButton;
    /**
     * Created in loadInterstitialAd and dismissed by OrientationDismissTask and
     * OrientationInterstitialListener; dismissing it a second time has no effect.
     */
    ProgressDialog loadingDialog;
    /**
     * Read by OrientationInterstitialListener to check the loaded state and show the ad; released
     * in onDestroy.
     */
    InterstitialAd interstitialAd;
	/**
	 * Default shared preferences, also written by OrientationCheckListener when the choice
	 * changes.
	 */
	SharedPreferences preferences;
	
	@Override
    protected void onCreate(Bundle b) {
		super.onCreate(b);
        setContentView(R.layout.scr_s);
        
        loadInterstitialAd();
        loadNativeAd(findViewById(R.id.fl_layout));
        
        closeButton = findViewById(R.id.sad);
        closeButton.setOnClickListener(new OrientationCloseListener(this));
		RadioGroup rg_or=findViewById(R.id.or_gp);
		
		preferences  =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		String s=preferences.getString("or","no");
		// Maps the stored code to a button: l, rl, sl, p, rp and sp each get their own button,
		// while the default "no" or any other value, including the "s" that
		// OrientationCheckListener writes, falls through to or_auto.
		rg_or.check(s.equals("l")? R.id.or_l
            :s.equals("rl")? R.id.or_rl
            :s.equals("sl")? R.id.or_sl
            :s.equals("p")? R.id.or_p
            :s.equals("rp")? R.id.or_rp
            :s.equals("sp")? R.id.or_sp
            :R.id.or_auto);

		// Attached after the initial check, because RadioGroup.check fires the listener; restoring
		// the saved choice therefore neither rewrites it nor resends it to the service.
		rg_or.setOnCheckedChangeListener(new OrientationCheckListener(this));
	}

    @Override
    protected void onDestroy() {
        // interstitialAd is assigned during onCreate, so it is set here whenever onCreate ran to
        // completion.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Shows the loading dialog, then creates the interstitial with the key from resources and sets
     * its listener before loadAd, so no load callback can arrive unheard.
     */
    private void loadInterstitialAd(){
        loadingDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        // Upper bound on the dialog: if no ad has closed it, OrientationDismissTask closes it
        // after 5000 ms.
        new Handler().postDelayed(new OrientationDismissTask(this), 5000);

        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_key));

        interstitialAd.setAdListener(new OrientationInterstitialListener(this));
        interstitialAd.loadAd();
    }
    
    /**
     * Builds an ad loader for native_id: unified native ads go to OrientationNativeAdListener,
     * which fills fl, and other ad events go to OrientationAdListener. Default video options are
     * attached, and one ad is requested with an empty request.
     */
    private void loadNativeAd(final LinearLayout fl){
        AdLoader.Builder adLoader=new AdLoader.Builder(this,getString(R.string.native_id));
        adLoader.forUnifiedNativeAd(new OrientationNativeAdListener(this, fl));

        VideoOptions videoOptions = new VideoOptions.Builder().build();      
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();          
        adLoader.withNativeAdOptions(adOptions);
        adLoader.withAdListener(new OrientationAdListener(this));
        adLoader.build().loadAd(new AdRequest.Builder().build());
    }
    
    /**
     * Binds each asset of the loaded ad to its child view in adView, then registers adView with
     * the ad once every asset view is set.
     */
    void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView){
        VideoController vController=nativeAd.getVideoController();
        vController.setVideoLifecycleCallbacks(new OrientationVideoCallback(this));          
        
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_img);
        
        // A video ad is shown in the MediaView with the static image hidden; otherwise the
        // reverse, using the first image.
        if(vController.hasVideoContent()){
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        }
        else{
            // This branch reads the first entry of nativeAd.getImages(), so that list must not be
            // empty here.
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        
        // The asset views are registered before their content is set, because the code below reads
        // them back through the adView getters.
        adView.setHeadlineView(adView.findViewById(R.id.ad_hline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_btn));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_adv));

        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        
        // A missing icon collapses with GONE, while a missing price, store, rating or advertiser
        // uses INVISIBLE so that its space in the layout is kept.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        }else{
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }else{
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
        }
        
        if(nativeAd.getStore()==null){
            adView.getStoreView().setVisibility(View.INVISIBLE);
        }else{
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }
        
        if(nativeAd.getStarRating()==null){
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else{
            ((RatingBar)adView.getStarRatingView()) .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if(nativeAd.getAdvertiser()==null){
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else{
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        
        // Called last, so the ad is registered against a view whose assets are all in place.
        adView.setNativeAd(nativeAd);           
    }
	
}
