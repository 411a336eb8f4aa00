// Stand-in for the Material Components AppBarLayout (not linked here): SmartRefreshLayout's DesignUtil names it
// when it looks for an app bar around the refresh layout; this project has none, so only the types it names exist.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * The listener is ignored here; Material's AppBarLayout keeps it and calls it on each offset
     * change.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}
