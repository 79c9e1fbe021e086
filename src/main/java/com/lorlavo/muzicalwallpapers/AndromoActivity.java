package com.lorlavo.muzicalwallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Each screen sets its own content view and names its parent screens;
 * the Up arrow shows where one of them exists and goes back to the first that does.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Each screen must set its layout here. onCreate calls it before it reads the action bar.
     */
    protected abstract void setContentView();

    /**
     * These are parent screens in order of preference. The first whose class loads is the Up
     * target.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isToolbarEnabled();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    /**
     * Decides whether the Up arrow is shown.
     */
    protected abstract boolean isParentReachable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform setup must run before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar gives null here, and the arrow setting is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // If no parent class loads, the event falls through to the default handling.
            Class<?> parent = ParentReachabilityChecker.findParent(getParentClassNamesArray());
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP brings back an existing parent instance instead of stacking a new one
                // above this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Removes this screen so Back does not return to it after Up.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ParentReachabilityChecker {

        /** The style names the look of the Up arrow; reachability depends on the parents alone. */
        public boolean isReachable(AndromoActivity activity, String style) {
            return findParent(activity.getParentClassNamesArray()) != null;
        }

        /**
         * Names that fail to load are skipped. An empty array or no loadable name gives null.
         */
        static Class<?> findParent(String[] classNames) {
            for (String className : classNames) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                }
            }
            return null;
        }
    }
}
