/*
 * Reacts to the orientation screen's full-screen interstitial. Once the ad loads, the loading
 * dialog is closed and the ad shown. On error, the code and message are logged and an
 * OrientationErrorDismissTask built from this listener is posted to run two seconds later. The
 * remaining callbacks do nothing.
 */
package com.quavivel.screenrotationcontrol;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class OrientationInterstitialListener implements InterstitialAdListener{

        final Orentation_select activity;
        
        OrientationInterstitialListener(final Orentation_select activity){
            this.activity=activity;
        }
        
        @Override
        public void onAdLoaded(Ad ad){
            // show is called only when the ad reports itself loaded, and the loading dialog is
            // dismissed right before it.
            if(activity.interstitialAd!=null&&activity.interstitialAd.isAdLoaded()){
                activity.loadingDialog.dismiss();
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
            // new Handler() uses the calling thread's looper, so the delayed task runs on the
            // thread that reported the error.
            new Handler().postDelayed(new OrientationErrorDismissTask(this),2000);
        }

        @Override
        public void onAdClicked(Ad p1){
            
        }

        @Override
        public void onLoggingImpression(Ad p1){
            
        }
    
}
