/*
 * Reacts to the help screen's full-screen interstitial. Once the ad loads, the loading dialog is
 * closed and the ad shown. On error, the code and message are logged and a DismissDialogTask is
 * posted to close the dialog two seconds later. That task reaches the activity through this
 * listener's activity field, and the remaining callbacks do nothing.
 */
package com.quavivel.screenrotationcontrol;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class HelpInterstitialListener implements InterstitialAdListener{

        final Help_activity activity;
        
        HelpInterstitialListener(final Help_activity activity){
            this.activity=activity;
        }
        
        @Override
        public void onAdLoaded(Ad ad){
            // show is called only when the ad reports itself loaded, and the loading dialog is
            // closed just before the ad appears.
            if(activity.interstitialAd!=null&&activity.interstitialAd.isAdLoaded()){
                activity.progressDialog.dismiss();
                activity.interstitialAd.show();
            }
        }
        @Override
        public void onInterstitialDisplayed(Ad p1){
            
        }
        @Override
        public void onInterstitialDismissed(Ad p1){
            
        }

        @Override
        public void onError(Ad p1, AdError p2){
            Log.i("hr","onError:n "+p2.getErrorCode()+" "+p2.getErrorMessage());
            // new Handler() binds to the calling thread's looper, so the delayed dismissal runs on
            // the thread that delivered the error.
            new Handler().postDelayed(new DismissDialogTask(this),2000);
        }

        @Override
        public void onAdClicked(Ad p1){
            
        }

        @Override
        public void onLoggingImpression(Ad p1){
            
        }
    
    }
