package io.neun;

import android.app.Activity;
import android.view.View;

import com.tv.sansat.launcher.player.R;

/**
 * Base layout of BaseActivity2: a full-screen frame whose R.id.sub_layout receives the layout
 * each activity sets.
 */
public class ActivityBaseBinding {
    public final Activity activity;

    public ActivityBaseBinding(Activity activity) {
        this.activity = activity;
    }

    public View getRoot() {
        return activity.getLayoutInflater().inflate(R.layout.activity_base, null);
    }
}
