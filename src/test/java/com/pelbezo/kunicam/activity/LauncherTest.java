/*
 * Checks that the manifest's launcher intent resolves to MainActivity, then starts that activity
 * with the same intent and checks that each of its eight buttons exists.
 */
package com.pelbezo.kunicam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void manifestLauncherStartsHomeScreenWithItsButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        int[] buttons = {R.id.settingbutton, R.id.camerabutton, R.id.editbutton, R.id.stickerbutton,
                R.id.collagebutton, R.id.freecollagebutton, R.id.unlockallbutton, R.id.storebutton};
        for (int id : buttons) {
            // The resource entry name is the failure message, so a missing view is reported by
            // name.
            assertNotNull(home.getResources().getResourceEntryName(id), home.findViewById(id));
        }
    }
}
