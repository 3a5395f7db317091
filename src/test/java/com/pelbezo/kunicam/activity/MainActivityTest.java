/*
 * Robolectric tests of the home screen, each following the chain of screens a button click starts.
 * launch grants the chosen permissions, resolves and builds the launcher activity, and drains any
 * intents started during setup. nextStarted then pops one started intent at a time. Each screen in
 * the chain, such as Dexter's permission screen, the photo selector or a settings screen, is built
 * from the popped intent so its own behaviour can be played out. The purchase flag and the
 * LocalConfig cache are static, so they are reset around every test.
 */
package com.pelbezo.kunicam.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import com.zaltevan.activity.activity.CollageComposeSingleNewActitivy;
import com.zaltevan.activity.activity.SinglePhotoSelectorActivity;
import com.zaltevan.activity.activity.store.StoreActivity;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import billing.BillingService;
import galdevio.camera.com.adslib.locads.LocalConfig;
import unnamed.ActivityUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // The purchase flag is set through a static call and would carry into later tests without
        // this reset.
        BillingService.setPurchasedForTest(false);
    }

    /** Starts the home screen as the manifest's launcher entry. */
    private MainActivity launch(String... granted) {
        // Clears the static cached config so that each launch starts from none.
        LocalConfig.localConfig = null;
        // With no arguments, nothing is granted and every permission stays denied.
        shadowOf(app).grantPermissions(granted);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The empty body is intended: popping until null leaves the queue holding only intents
        // started by the test's own clicks.
        while (nextStarted() != null) {
            // drops the system's storage request screen, if onCreate asked
        }
        return controller.get();
    }

    /** The latest activity started by anyone (Robolectric logs plain starts in this queue too, code -1). */
    private Intent nextStarted() {
        // Each call removes one entry from the queue and returns null once the queue is empty.
        ShadowActivity.IntentForResult next = shadowOf(controller.get()).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /**
     * Plays Dexter's permission screen: the system answers "denied" to whatever it asks. Returns
     * whether the screen closed itself, that is whether the request ended.
     */
    private boolean denyInDexterScreen() {
        // The intent Dexter started is turned into a real DexterActivity. If that screen asked the
        // system for nothing, no answer is sent.
        Intent dexter = nextStarted();
        assertOpens(DexterActivity.class, dexter);
        ActivityController<DexterActivity> screen = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        if (asked != null) {
            // Each requested permission gets a matching denied result at the same index.
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        // Idling lets Dexter act on the answer before isFinishing is read. The screen is destroyed
        // either way.
        shadowOf(Looper.getMainLooper()).idle();
        boolean ended = screen.get().isFinishing();
        screen.destroy();
        return ended;
    }

    private AlertDialog shownSettingsDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Answers the selector's system picker with an image the test wrote, or cancels it. */
    private SinglePhotoSelectorActivity answerPicker(Intent selectorIntent, Uri image) {
        assertOpens(SinglePhotoSelectorActivity.class, selectorIntent);
        SinglePhotoSelectorActivity selector =
                Robolectric.buildActivity(SinglePhotoSelectorActivity.class, selectorIntent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Intent answer = image == null ? null : new Intent().setData(image);
        shadowOf(selector).receiveResult(pick.intent, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        assertTrue(selector.isFinishing());
        return selector;
    }

    private Uri writtenImage() {
        // Registers a fresh stream for a fixed content URI on each call, so opening the image
        // succeeds every time.
        Uri uri = Uri.parse("content://media/external/images/media/42");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        return uri;
    }

    @Test
    public void settingsButtonOpensSettingsScreen() {
        launch().findViewById(R.id.settingbutton).performClick();
        Intent intent = nextStarted();
        assertOpens(AppConfigsActivity.class, intent);
        Activity settings = Robolectric.buildActivity(AppConfigsActivity.class, intent).setup().get();
        // Reaching the settings screen alone is not enough; it must build and show the settings
        // title.
        assertEquals(app.getString(R.string.settings), settings.getTitle().toString());
    }

    @Test
    public void storeCardOpensStoreScreen() {
        launch().findViewById(R.id.storebutton).performClick();
        Intent intent = nextStarted();
        assertOpens(StoreActivity.class, intent);
        Activity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.store), store.getTitle().toString());
    }

    @Test
    public void cameraWithCameraAndWriteGrantedOpensCamera() {
        // With both permissions held, the camera opens directly and no Dexter screen starts.
        launch(CAMERA, WRITE_EXTERNAL_STORAGE).findViewById(R.id.camerabutton).performClick();
        assertOpens(ImageCameraActivity.class, nextStarted());
    }

    @Test
    public void cameraPartialGrantShowsDialogWhoseButtonOpensAppSettings() {
        // With only CAMERA held, Dexter asks for the rest. The denial leads to a dialog whose
        // positive button opens this app's details page via a package: URI.
        MainActivity home = launch(CAMERA);
        home.findViewById(R.id.camerabutton).performClick();
        denyInDexterScreen();
        shownSettingsDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    /** A rationale for the permission that the button asks for ends the request with the settings dialog. */
    private void assertRationaleEndsWithDialog(String permission, int button) {
        MainActivity home = launch();
        // With a rationale pending, the request must still end. The dialog is shown, and nothing
        // else is started.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        home.findViewById(button).performClick();
        assertTrue("the request ended", denyInDexterScreen());
        shownSettingsDialog();
        assertNull(nextStarted());
    }

    @Test
    public void cameraRationaleShowsDialog() {
        assertRationaleEndsWithDialog(CAMERA, R.id.camerabutton);
    }

    @Test
    public void editRationaleShowsDialogAndEndsTheRequest() {
        assertRationaleEndsWithDialog(WRITE_EXTERNAL_STORAGE, R.id.editbutton);
    }

    @Test
    public void editGrantedPicksImageAndOpensEditorWithIt() {
        MainActivity home = launch(WRITE_EXTERNAL_STORAGE);
        // With write held, onCreate asks for no permission. Edit goes straight to the selector,
        // and the editor receives the picked URI as a string extra.
        assertNull("write held: no storage request", shadowOf(home).getLastRequestedPermission());
        home.findViewById(R.id.editbutton).performClick();
        Uri image = writtenImage();
        answerPicker(nextStarted(), image);
        Intent editor = nextStarted();
        assertOpens(ImageHandleActivity.class, editor);
        assertEquals(image.toString(), editor.getStringExtra("SelectedImageUriStrings"));
    }

    @Test
    public void editDeniedShowsDialogThatPauseCloses() {
        MainActivity home = launch();
        // With nothing granted, onCreate has already requested storage. A later denial in Dexter
        // shows the dialog, and pausing the home screen dismisses it.
        ShadowActivity.PermissionsRequest storage = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(storage.requestedPermissions).contains(WRITE_EXTERNAL_STORAGE));
        home.findViewById(R.id.editbutton).performClick();
        denyInDexterScreen();
        AlertDialog dialog = shownSettingsDialog();
        controller.pause();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stickerAndFreeCollagePickThenOpenCollageEditor() {
        // Each button is paired with the request code its selector must be started with.
        int[][] buttons = {{R.id.stickerbutton, 1213}, {R.id.freecollagebutton, 1212}};
        MainActivity home = launch(WRITE_EXTERNAL_STORAGE);
        for (int[] button : buttons) {
            home.findViewById(button[0]).performClick();
            ShadowActivity.IntentForResult selector = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(button[1], selector.requestCode);
            Uri image = writtenImage();
            answerPicker(selector.intent, image);
            Intent editor = nextStarted();
            assertOpens(CollageComposeSingleNewActitivy.class, editor);
            assertEquals(image.toString(), editor.getStringExtra("SelectedImageUriStrings"));
        }
    }

    @Test
    public void collagePicksThenOpensCollageEditor() {
        // Collage needs no permission: the screen is launched with nothing granted, and the
        // selector still opens.
        launch().findViewById(R.id.collagebutton).performClick();
        Uri image = writtenImage();
        answerPicker(nextStarted(), image);
        Intent editor = nextStarted();
        assertOpens(CollageComposeSingleNewActitivy.class, editor);
        assertEquals(image.toString(), editor.getStringExtra("SelectedImageUriStrings"));
    }

    @Test
    public void cancelledPickerOpensNothing() {
        launch().findViewById(R.id.collagebutton).performClick();
        // Cancelling leaves the selector finishing with RESULT_CANCELED and starts no editor.
        SinglePhotoSelectorActivity selector = answerPicker(nextStarted(), null);
        assertNull(nextStarted());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
    }

    @Test
    public void unlockAllPurchaseAnswersUnpaidAndUserStaysFree() {
        MainActivity home = launch();
        home.findViewById(R.id.unlockallbutton).performClick();
        // Idling lets the purchase answer arrive. The user then stays non-pro, ads stay on, and
        // the unlock button remains visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityUtil.isPro(app));
        assertFalse(ActivityUtil.isAdFree(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.unlockallbutton).getVisibility());
    }

    @Test
    public void proUserSeesNoUnlockButtonNorAds() {
        // Set before launch so that the home screen reads the purchased state while it is being
        // built.
        BillingService.setPurchasedForTest(true);
        MainActivity home = launch();
        int[] hidden = {R.id.unlockallbutton, R.id.adsbutton, R.id.adsbutton2, R.id.adstextview,
                R.id.adstextview2};
        for (int id : hidden) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        assertTrue(ActivityUtil.shouldHideAds(home) && ActivityUtil.isProUser(home));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity home = launch();
        // The first press only shows the toast, and a second press inside the window finishes the
        // activity.
        home.onBackPressed();
        assertEquals(app.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsStartsOver() {
        MainActivity home = launch();
        home.onBackPressed();
        // After 2000 ms the first press has expired, so the next press counts as a new first
        // press: nothing finishes, and the flag is set again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(home.getBackPressedOnce());
    }

    @Test
    public void editResultOpensEditorAndLifecycleRunsAdsWithoutFill() {
        MainActivity home = launch();
        // The result is delivered directly with null data and still opens the editor.
        home.onActivityResult(home.getImageRequestCode(), Activity.RESULT_OK, null);
        assertOpens(ImageHandleActivity.class, nextStarted());
        // Without an ad fill, the native container stays empty and the two ad labels keep their
        // fixed texts.
        assertEquals(0, ((android.view.ViewGroup) home.findViewById(R.id.nativeadcontainer)).getChildCount());
        assertEquals("Coffee Cam", ((TextView) home.findViewById(R.id.adstextview)).getText().toString());
        assertEquals("Canon", ((TextView) home.findViewById(R.id.adstextview2)).getText().toString());
        // Running the full lifecycle checks that pausing, resuming, stopping and destroying the
        // ad-bearing screen completes without throwing.
        controller.pause().resume().pause().stop().destroy();
    }
}
