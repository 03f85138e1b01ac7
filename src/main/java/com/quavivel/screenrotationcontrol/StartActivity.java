/*
 * Main settings screen. onCreate restores two saved counters, starts a native ad load, seeds
 * missing preference defaults, and wires three switches straight to preference keys; from Android
 * O on, the bk_key switch is hidden and its key forced true. onResume syncs the service switch to
 * Control_service.serviceRunning before attaching ServiceToggleListener, and onPause detaches it,
 * so programmatic updates never reach that listener. Each resume also schedules
 * DelayedStartRunnable after 700 ms. The remaining methods show dialogs or open the help,
 * orientation and notification settings screens.
 */
package com.quavivel.screenrotationcontrol;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class StartActivity extends AppCompatActivity{
	CompoundButton bootSwitch;
	/**
	 * Mirrors whether Control_service runs; its change listener exists only between onResume and
	 * onPause.
	 */
	CompoundButton serviceSwitch;
    ImageView infoImage;
	SharedPreferences sp;
    /**
     * Restored in onCreate and saved in onSaveInstanceState, so the value survives recreation such
     * as rotation.
     */
    private int ignoredShowCount=0;
    private boolean interstitialShown=false;
    
    /**
     * Created in onCreate before initDefaultPrefs and the switch setup, which read it.
     */
    private PrefDefaults pd;

    /**
     * Requests one native ad for native_id: a loaded ad goes to StartNativeAdListener, which fills
     * fl, and other ad events go to StartAdListener.
     */
    private void loadNativeAd(final LinearLayout fl){
        AdLoader.Builder adLoader=new AdLoader.Builder(this,getString(R.string.native_id));
        adLoader.forUnifiedNativeAd(new StartNativeAdListener(this, fl));

        VideoOptions videoOptions = new VideoOptions.Builder().build();        
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();           
        adLoader.withNativeAdOptions(adOptions);
        adLoader.withAdListener(new StartAdListener(this));
        adLoader.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills adView from the loaded ad the same way the orientation screen does, then registers
     * adView with the ad once every asset view is bound.
     */
    void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView){
        VideoController vController=nativeAd.getVideoController();
        vController.setVideoLifecycleCallbacks(new StartVideoCallback(this));           
        
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_img);
        
        // A video ad uses the MediaView and hides the image view; otherwise the image view shows
        // the first image and the MediaView is hidden.
        if(vController.hasVideoContent()){
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        }
        else{
            // Here nativeAd.getImages() must hold at least one image, because get(0) is read.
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

        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon is removed from the layout with GONE, while a missing price, store,
        // rating or advertiser stays INVISIBLE to keep its space.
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

        // Done last, so the ad sees the fully bound view.
        adView.setNativeAd(nativeAd);             
    }

	/**
	 * From Android M, drawing over other apps needs a permission the user grants in system
	 * settings. If it is missing, this shows a non-cancellable dialog whose yes button opens that
	 * settings page and turns the service switch off. Below M, or once the permission is granted,
	 * it does nothing.
	 */
	void checkOverlayPermission(){

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

			if(!Settings.canDrawOverlays(this)){

				AlertDialog.Builder adb=new AlertDialog.Builder(this);

				SpannableString spanString=new SpannableString(getResources().getString(R.string.perm_str));

				spanString.setSpan(new ForegroundColorSpan(Color.RED),0,spanString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				adb.setTitle(spanString);
				
				adb.setPositiveButton(R.string.dia_yes, new AlertDialog.OnClickListener(){

						@Override
						public void onClick(DialogInterface p1, int p2) {
							// The package: URI opens the overlay permission page for this app
							// directly instead of the full list.
							startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:"+getPackageName())));
						}
					});
				adb.setNegativeButton(R.string.donate_cancel,null);
				
				adb.setMessage(R.string.overlay_perm);
				
				adb.setCancelable(false);
				
				adb.show();
				
				// Runs as soon as the dialog is shown, not on the user's answer; if the switch was
				// on and its listener is attached, unchecking it fires that listener with false.
				serviceSwitch.setChecked(false);

			}
		}

	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
    }

	/**
	 * Asks before enabling the key_orange option. Yes stores true and checks acc_switch, whose own
	 * listener stores true again; cancel changes nothing.
	 */
	void showConfirmDialog(){
		AlertDialog.Builder adb=new AlertDialog.Builder(this);

		SpannableString str=new SpannableString(getResources().getString(R.string.confirm_require));

		str.setSpan(new ForegroundColorSpan(Color.RED),0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		adb.setTitle(str);

		adb.setPositiveButton(R.string.dia_yes, new AlertDialog.OnClickListener(){

				@Override
				public void onClick(DialogInterface p1, int p2) {
					SharedPreferences.Editor editor=sp.edit();
					editor.putBoolean(getResources().getString(R.string.key_orange),true);
					editor.apply();
					((CompoundButton)findViewById(R.id.acc_switch)).setChecked(true);
				}
			});
		adb.setNegativeButton(R.string.donate_cancel,null);
		adb.setMessage(R.string.shade_confirm);
		adb.setCancelable(false);
		adb.show();

	}
	/**
	 * Opens the system notification settings for channel main_channel; TargetApi marks it as
	 * needing O, and on_not_priorty checks the SDK before calling it.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private void openChannelSettings(){

		Intent i=new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);

		i.putExtra(Settings.EXTRA_CHANNEL_ID ,"main_channel");

		i.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

		startActivity(i);

	}
	@Override
	@SuppressLint("WrongConstant")
	protected void onCreate(Bundle b){
		super.onCreate(b);
		setContentView(R.layout.start_ac);
		
        // b is null on a fresh start; on recreation the two values written in onSaveInstanceState
        // are read back under the same keys.
        if(b!=null){
            interstitialShown=b.getBoolean("INTERSTITIAL_SAVE_KEY");
            ignoredShowCount=b.getInt("NUMBER_OF_IGNORED_INTERSTITIAL_SHOW_CALLS_SAVING_KEY");
        }
        
		loadNativeAd(findViewById(R.id.fl_layout));
		
		// pd and sp must exist before initDefaultPrefs, which reads both.
		pd=new PrefDefaults();
		
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		initDefaultPrefs();
		
		serviceSwitch =  findViewById(R.id.widget_sw);
		bootSwitch =  findViewById(R.id.sw_1);
        infoImage=findViewById(R.id.inf);

        infoImage.setOnClickListener(new View.OnClickListener(){
                @Override public void onClick(View v) {
                    showConfirmDialog();
                }
            });
		// From O on, the bk_key switch, its label and its icon are hidden and the key stored as
		// true. The notification text gets a second line in black at alpha 150 of 255.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			
			bootSwitch.setVisibility(View.GONE);
			findViewById(R.id.bainv).setVisibility(View.GONE);
			findViewById(R.id.boot_icon).setVisibility(View.GONE);
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean(getResources().getString(R.string.bk_key),true);
			editor.apply();

			TextView text=findViewById(R.id.not_text);

			SpannableStringBuilder saStr=new SpannableStringBuilder(getString(R.string.not_stat_opt1));
			saStr.append("\n");
			// start is where the second option begins, so only that part is greyed: if
			// not_stat_opt1 has 10 characters, the newline makes start 11.
			int start=saStr.length();
			saStr.append(getString(R.string.not_stat_opt2));
			saStr.setSpan(new ForegroundColorSpan(Color.argb(150,0,0,0)),start, saStr.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(saStr);
		}
		else{
			
			
			// A missing key reads as true, matching the showNotificationDefault value that
			// initDefaultPrefs seeds.
			bootSwitch.setChecked(sp.getBoolean(getResources().getString(R.string.bk_key),true));

			bootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton p1, boolean p2) {
					
					SharedPreferences.Editor editor=sp.edit();

					editor.putBoolean(getResources().getString(R.string.bk_key),p2);

					editor.apply();

				}
			});
		}
        SwitchCompat autoModeSwitch=findViewById(R.id.autoswitch);
		// Auto-start defaults to off (autoStartDefault) when the key is missing.
		autoModeSwitch.setChecked(sp.getBoolean(pd.autoStartKey,pd.autoStartDefault));
		autoModeSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton p1, boolean p2) {
				SharedPreferences.Editor editor=sp.edit();
				editor.putBoolean(pd.autoStartKey,p2);
				editor.apply();
			}
		});
        SwitchCompat accessSwitch= findViewById(R.id.acc_switch);
        // key_orange is not seeded, so a missing key falls back to smallNotificationDefault, which
        // is false.
        accessSwitch.setChecked(sp.getBoolean(getResources().getString(R.string.key_orange),pd.smallNotificationDefault));
        accessSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton p1, boolean p2){
                    SharedPreferences.Editor editor=sp.edit();

                    editor.putBoolean(getResources().getString(R.string.key_orange),p2);

                    editor.apply();

                }
            });
	}
	/**
	 * Writes a default only for a key that is absent, so a stored choice is never overwritten;
	 * both writes go out in a single apply.
	 */
	private void initDefaultPrefs(){
		SharedPreferences.Editor editor = sp.edit();
		if(!sp.contains(pd.autoStartKey))editor.putBoolean(pd.autoStartKey,pd.autoStartDefault);
		if(!sp.contains(getResources().getString(R.string.bk_key)))editor.putBoolean(getResources().getString(R.string.bk_key),pd.showNotificationDefault);
		editor.apply();
	}
			
	@Override
	protected void onPause(){
		
		// Detached before pausing so that onResume can set the switch without triggering a toggle.
		serviceSwitch.setOnCheckedChangeListener(null);
		
		super.onPause();
		
	}

	@Override
	protected void onResume(){
        
		// Set while no listener is attached, so matching the switch to the service's state starts
		// or stops nothing.
		serviceSwitch.setChecked(Control_service.serviceRunning);
		
		// A new listener is attached on each resume, after the sync above.
		serviceSwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));
            
        super.onResume();
        
        // The Handler is created on the main thread here, so DelayedStartRunnable runs there 700
        // ms after each resume.
        new Handler().postDelayed(new DelayedStartRunnable(this), 700);
		
	}
    
    /**
     * The keys written here must match the ones onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle out) {        
        super.onSaveInstanceState(out);
        out.putBoolean("INTERSTITIAL_SAVE_KEY",interstitialShown);
        out.putInt("NUMBER_OF_IGNORED_INTERSTITIAL_SHOW_CALLS_SAVING_KEY",ignoredShowCount);
    }


	public void on_help(View view) {
		
		startActivity(new Intent(this,Help_activity.class));
		
	}
	
	
	
	/**
	 * From O on, priority belongs to the notification channel, so the system channel settings
	 * open; earlier versions show a single-choice list instead.
	 */
	public void on_not_priorty(View view) {
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			
			openChannelSettings();
			
		}
		
		else{
			// The stored priority is the list index, 0 to 4, from max to min as Control_service reads
			// it; it defaults to 0.
			String[] items={getResources().getString(R.string.max),getString(R.string.urgent),getString(R.string.high),getString(R.string.low),getString(R.string.min)};

			AlertDialog.Builder adb=new AlertDialog.Builder(this);

			// Preselects the stored index, or the first item if none is stored.
			int prioritySelection=sp.getInt(getString(R.string.key_priority),0);

			// Each tap saves its index at once, so a choice is kept even if OK is never pressed;
			// OK only sends a start request to Control_service.
			adb.setTitle(R.string.not_priority).setPositiveButton(R.string.dia_ok, new AlertDialog.OnClickListener(){
					@Override
					public void onClick(DialogInterface p1, int p2) {
						Intent i=new Intent(StartActivity.this,Control_service.class);
						startService(i);
					}
				}).setSingleChoiceItems(items,prioritySelection, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface p1, int p2) {
						SharedPreferences.Editor editor=sp.edit();
						editor.putInt(getString(R.string.key_priority),p2);
						editor.apply();
					}
				});

			adb.show();
			
		}
		
	}
	

	/**
	 * Opens Orentation_select on top of this screen.
	 */
	public void on_select_orientation(View view) {
		
		startActivity(new Intent(this,Orentation_select.class));
		
	}
	
}
