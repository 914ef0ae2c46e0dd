/*
 * Adds up to two banner ads to the current layout and ties them to the activity lifecycle. loadAds
 * runs only when FeatureFlags.isAdsEnabled() is true: it looks up the top and bottom LinearLayout
 * holders, builds a BANNER AdView for each holder it finds, and starts a load. The two AdView
 * fields are the shared state: onPause, onResume and onDestroy forward to each one that loadAds
 * has set, and skip any that are still null.
 */
package com.elnono.cricketlivetv;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elnono.cricketlivetv.launch.FeatureFlags;

public class AdActivity extends Activity {
    private AdView topAdView;
    private AdView bottomAdView;

    /**
     * Builds a detached BANNER-sized view for the given unit id; the caller attaches it to a
     * holder and starts the load.
     */
    private AdView createAdView(String unitId) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        return adView;
    }

    /**
     * Call this after the content view is set, because both holders are found with findViewById.
     * Each call adds a new AdView and replaces the field, so the lifecycle methods reach only the
     * newest one.
     */
    protected void loadAds(boolean topAdVisible) {
        if (FeatureFlags.isAdsEnabled()) {
            if (topAdVisible) {
                View topHolder = findViewById(R.id.top_ad_holder);
                // If the holder is missing or is not a LinearLayout, no top ad is built and
                // topAdView keeps its previous value.
                if (topHolder != null && topHolder instanceof LinearLayout) {
                    LinearLayout topHolderLayout = (LinearLayout) topHolder;
                    topAdView = createAdView(getString(R.string.top_ad_unit_id));
                    topHolderLayout.addView(topAdView);

                    topAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
                            .addTestDevice(BaseAdActivity.adRequestKey)
                            .build());
                }
            }

            // The bottom banner does not depend on topAdVisible; it is built whenever its holder
            // exists.
            View bottomHolder = findViewById(R.id.bottom_ad_parent);
            if (bottomHolder != null && bottomHolder instanceof LinearLayout) {
                LinearLayout holderLayout = (LinearLayout) bottomHolder;
                bottomAdView = createAdView(getString(R.string.bottom_ad_unit_id));
                holderLayout.addView(bottomAdView);

                bottomAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice(BaseAdActivity.adRequestKey)
                        .build());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(topAdView != null) {
            topAdView.destroy();
        }
        if(bottomAdView != null) {
            bottomAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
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
        super.onResume();

        if(topAdView != null)
            topAdView.resume();

        if(bottomAdView != null)
            bottomAdView.resume();
    }
}
