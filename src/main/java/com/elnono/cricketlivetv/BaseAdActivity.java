package com.elnono.cricketlivetv;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elnono.cricketlivetv.launch.FeatureFlags;

/**
 * Activity that optionally loads banner ads.
 * Activities derived from this class are designed to have a top ad banner and a bottom ad banner.
 * They can be inserted in the ad holder views of layouts for this class using the
 * {@link #loadAds(boolean)} method. The layout needs to have a LinearLayout as the top banner
 * holder whose ID should be top_ad_holder. The bottom holder should be a LinearLayout with ID
 * bottom_ad_parent.
 */
public class BaseAdActivity extends FragmentActivity {
    public static final String adRequestKey = com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR;

    private AdView topAdView;
    private AdView bottomAdView;

    private AdView createAdView(String unitId) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        return adView;
    }

    /**
     * Does nothing when ads are disabled. The top ad is added only when requested and the holder
     * is a LinearLayout. The bottom ad is tried on every call.
     */
    protected void loadAds(boolean topAdVisible) {
        if(FeatureFlags.isAdsEnabled()) {
            if(topAdVisible) {
                View topHolder = findViewById(R.id.top_ad_holder);
                // A missing holder or one of another type skips that banner quietly.
                if(topHolder != null && topHolder instanceof LinearLayout) {
                    LinearLayout topHolderLayout = (LinearLayout)topHolder;
                    topAdView = createAdView(getString(R.string.top_ad_unit_id));
                    topHolderLayout.addView(topAdView);

                    // The request carries adRequestKey, and AdActivity reuses the same key.
                    topAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
                            .addTestDevice(adRequestKey)
                            .build());
                }
            }

            View bottomHolder = findViewById(R.id.bottom_ad_parent);
            if(bottomHolder != null && bottomHolder instanceof LinearLayout) {
                LinearLayout holderLayout = (LinearLayout)bottomHolder;
                bottomAdView = createAdView(getString(R.string.bottom_ad_unit_id));
                holderLayout.addView(bottomAdView);

                bottomAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice(adRequestKey)
                        .build());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Ad views exist only if loadAds created them, hence the null checks.
        if(topAdView != null) {
            topAdView.destroy();
        }
        if(bottomAdView != null) {
            bottomAdView.destroy();
        }
        // The ad views are handled before super.onDestroy, while the activity is still intact.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ads are paused before super.onPause.
        if(topAdView != null) {
            topAdView.pause();
        }
        if(bottomAdView != null) {
            bottomAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // super.onResume runs before the ad views resume, the reverse of the onPause order.
        super.onResume();

        if(topAdView != null)
            topAdView.resume();

        if(bottomAdView != null)
            bottomAdView.resume();
    }
}
