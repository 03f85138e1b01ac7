// Stand-in for the ad SDK's native ad (ads are not rebuilt here): one placeholder ad with a headline,
// body and call-to-action words and one plain image; no video, icon, price, store, rating or advertiser.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final NativeAd.Image image = new NativeAd.Image() {
        @Override
        public Drawable a() {
            return new ColorDrawable(Color.LTGRAY);
        }
    };

    /** Headline. */
    public String d() {
        return "Placeholder ad";
    }

    /** Body. */
    public String b() {
        return "Shown by the ad stand-in";
    }

    /** Call to action. */
    public String c() {
        return "Open";
    }

    /** Images. */
    public List<NativeAd.Image> f() {
        return Collections.singletonList(image);
    }

    /** Icon. */
    public NativeAd.Image e() {
        return null;
    }

    /** Price. */
    public String g() {
        return null;
    }

    /** Store. */
    public String i() {
        return null;
    }

    /** Star rating. */
    public Double h() {
        return null;
    }

    /** Advertiser. */
    public String a() {
        return null;
    }

    public VideoController j() {
        return new VideoController();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
