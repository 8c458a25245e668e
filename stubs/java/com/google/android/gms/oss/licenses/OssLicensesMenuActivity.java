// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (com.google.android.gms.oss.licenses,
// not served): the licences screen, whose title the app sets beforehand. The build gathers no licence
// list, so the screen has nothing to list.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;

public class OssLicensesMenuActivity extends Activity {
    private static String sActivityTitle;

    public static void setActivityTitle(String title) {
        sActivityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sActivityTitle != null) {
            setTitle(sActivityTitle);
        }
    }
}
