/*
 * Shows the app's version on the about screen. onCreate inflates the layout, asks PackageManager
 * for this package's PackageInfo and writes its versionName into the app_version TextView. If the
 * lookup throws NameNotFoundException, the stack trace is printed and the TextView keeps its
 * layout text.
 */
package com.quasatro.anatomy;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import f.e;

public class AboutUs extends e {
    public String versionName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = info.versionName;

            // get reference to TextView and display version
            TextView version = findViewById(R.id.app_version);
            version.setText(versionName);
        } catch(PackageManager.NameNotFoundException nameNF) {
            nameNF.printStackTrace();
        }
    }
}
