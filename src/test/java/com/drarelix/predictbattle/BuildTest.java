/*
 * Checks the build's wiring in two ways. Every resource id compiled into androidx.cardview.R must
 * equal the id the app's resource table gives for the same name. Every activity the package
 * manager lists for the app must launch and inflate some content.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class BuildTest extends AppTestBase {

    /** cardview's compiled code reads the committed androidx.cardview.R: the table must agree. */
    @Test
    public void cardviewIdsMatchTheResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : androidx.cardview.R.class.getDeclaredClasses()) {
            // styleable holds int arrays and attribute indexes rather than named resources, so it
            // cannot be checked with getIdentifier.
            if (type.getSimpleName().equals("styleable")) continue;
            for (Field field : type.getDeclaredFields()) {
                // Style fields use underscores where resource names use dots: a field A_B is
                // looked up as A.B.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                assertEquals(name, field.getInt(null), res.getIdentifier(name, type.getSimpleName(), "com.drarelix.predictbattle"));
                checked++;
            }
        }
        // The fixed total makes sure the loop really checked fields and did not pass on an empty
        // R.
        assertEquals(23, checked);
    }

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo("com.drarelix.predictbattle", PackageManager.GET_ACTIVITIES).activities;
        // A fixed count, so adding or removing a manifest activity fails here until the number
        // changes.
        assertEquals(21, activities.length);
        for (ActivityInfo info : activities) {
            // Each activity is launched with a bare explicit intent, without extras, and must
            // still show a layout.
            Activity activity = launch(Class.forName(info.name).asSubclass(Activity.class));
            idle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(info.name + " shows its layout", content.getChildCount() > 0);
        }
    }
}
