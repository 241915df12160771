// Stand-in for the maker's ad application (ads are not rebuilt): it loads and shows no ad.
package com.ais.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.LinearLayout;

public class AdApplication extends Application {

    public void loadInterstitial(Activity activity) {
    }

    public void setAdToLayout(LinearLayout adLayout, Context context) {
    }
}
