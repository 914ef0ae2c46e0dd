/*
 * Base activity that picks its layout setup by platform level and handles the common toolbar
 * actions on top of the ad-capable base. onCreate runs the base creation first and then calls
 * exactly one of the two abstract setup methods. The Up button and the two View-taking helpers
 * close the screen or open the options menu.
 */
package com.elnono.cricketlivetv;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public abstract class BaseActionBarActivity extends BaseAdActivity {
    /**
     * Invoked by {@link #onCreate(android.os.Bundle)} when running on HoneyComb and above.
     */
    public abstract void setupModernLayout();

    /**
     * Invoked by {@link #onCreate(android.os.Bundle)} when NOT running on HoneyComb and above.
     */
    public abstract void setupLegacyLayout();

    /**
     * Sets the action bar elevation to zero, which removes its drop shadow.
     */
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setElevation(0F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 11 (HONEYCOMB) or higher the modern setup runs; below that the legacy setup runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setupModernLayout();
        } else {
            setupLegacyLayout();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Tapping the Up button closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Takes a View so it can be bound as a click handler; the view itself is not used.
     */
    public void finishActivity(View view) {
        finish();
    }

    public void showMenu(View view) {
        openOptionsMenu();
    }
}
