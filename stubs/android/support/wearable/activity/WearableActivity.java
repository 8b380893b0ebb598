// Stand-in for the Wearable Support Library's WearableActivity: a plain Activity on the host; the
// watch's ambient mode is not rebuilt, so enabling it only records that it was asked for.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }
}
