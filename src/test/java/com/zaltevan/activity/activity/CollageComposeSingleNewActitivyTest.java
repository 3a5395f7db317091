/*
 * Tests the collage editor end to end under Robolectric, on the 400 x 300 photo that the base
 * class opens. The tests cover original mode and back handling, the canvas size for each ratio,
 * the bottom panels, the background, photos coming back from the crop and focus screens, and
 * saving. Each test calls open first, taps buttons found by their text, and reads the canvas size
 * from the canvas container's layout params. The crop and focus screens are built from the intent
 * the editor started, and their result is handed back through the shadow activity.
 */
package com.zaltevan.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppContext;
import unnamed.ComposeShared;
import unnamed.DimenUtils;
import unnamed.DisplayUtil;
import unnamed.PuzzleLayoutProvider;

@RunWith(RobolectricTestRunner.class)
public class CollageComposeSingleNewActitivyTest extends CollageEditorBase {

    /**
     * The editor sets these params at once, but the view's own width follows only after a layout
     * pass, as the end of the ratio test shows, so the checks read the params.
     */
    private ConstraintLayout.LayoutParams canvas() {
        return (ConstraintLayout.LayoutParams) cc.canvasContainer.getLayoutParams();
    }

    @Test
    public void start2OpensPhotoInOriginalModeAndBackLeaves() throws Exception {
        open();
        assertTrue(cc.isOriginView);
        assertSame(cc.sourceBitmap, cc.puzzleView.getCurrentPiece().getBitmap());
        // The opened photo is 400 x 300, so the canvas must be near 1.333; the 0.02 tolerance
        // absorbs the rounding of whole-pixel sizes.
        assertEquals(4f / 3f, (float) canvas().width / canvas().height, 0.02f);
        // The first resume opens the sticker panel; back collapses it, then leaves.
        assertTrue(cc.bottomPanelShown);
        cc.onBackPressed();
        assertFalse(cc.bottomPanelShown);
        assertFalse(cc.isFinishing());
        cc.onBackPressed();
        assertTrue(cc.isFinishing());
        // Destroy has to clear both statics, so no layout or activity reference is left behind for
        // the next screen.
        controller.pause().stop().destroy();
        assertNull(CollageComposeSingleNewActitivy.defaultLayout);
        assertNull(AppContext.activity);
    }

    @Test
    public void withoutPhotoTheScreenFinishes() {
        // An intent without a photo path makes create alone finish the screen.
        CollageComposeSingleNewActitivy activity = Robolectric.buildActivity(CollageComposeSingleNewActitivy.class,
                new Intent()).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void canvasFillsWidthForWideRatiosAndHeightForTallOnes() throws Exception {
        open();
        click(cc.bottomButtons, "Collage");
        assertFalse(cc.isOriginView);
        // The canvas may use the screen width less an 8 dp margin on each side; a wide ratio takes
        // all of it and a tall one is limited by height.
        int canvasDim = DimenUtils.screenWidth(cc) - 2 * DisplayUtil.dpToPx(cc, 8);
        cc.onRatioChanged(new unnamed.RatioInfo(16, 9), 0);
        assertEquals(canvasDim, canvas().width);
        // Example: if canvasDim were 304, a 16:9 canvas is 304 wide and (int)(304 / 1.777...) =
        // 171 high.
        assertEquals((int) (canvasDim / (16f / 9f)), canvas().height);
        cc.onRatioChanged(new unnamed.RatioInfo(9, 16), 0);
        // For 9:16 the height is the limit, so the width shrinks below canvasDim while the ratio
        // is kept within 0.01.
        assertTrue(canvas().width < canvasDim);
        assertEquals(9f / 16f, (float) canvas().width / canvas().height, 0.01f);
        // Running the posted layout pass makes the measured width catch up with the params.
        idleFor(0);
        assertEquals(canvas().width, cc.canvasContainer.getWidth());
    }

    @Test
    public void panelsKeepTheirStateAcrossRatioAndLayoutChanges() throws Exception {
        open();
        click(cc.bottomButtons, "Collage");
        click(cc.bottomButtons, "Ratio");
        // Choosing a ratio rebuilds the canvas, but the open panel stays expanded, with its handle
        // container still pinned to the parent's bottom.
        click(cc.layoutRatioView, "16:9");
        // The open panel stays open: the expanded set is applied again.
        assertTrue(cc.bottomPanelShown);
        ConstraintLayout.LayoutParams handle = (ConstraintLayout.LayoutParams) cc.handleContainer.getLayoutParams();
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, handle.bottomToBottom);
        assertEquals(16f / 9f, (float) canvas().width / canvas().height, 0.02f);

        click(cc.bottomButtons, "Layout");
        // defaultLayout is static: tapping the layout already chosen keeps the same object, and
        // "Inset" swaps in the provider's second layout.
        Object first = CollageComposeSingleNewActitivy.defaultLayout;
        click(cc.layoutRatioView, "Full");
        assertSame(first, CollageComposeSingleNewActitivy.defaultLayout);
        click(cc.layoutRatioView, "Inset");
        assertSame(PuzzleLayoutProvider.getLayouts().get(1), CollageComposeSingleNewActitivy.defaultLayout);
        click(cc.layoutRatioView, "Close");
        assertFalse(cc.bottomPanelShown);
        // Closed, the handle's top is constrained to the parent's bottom, which moves the panel
        // below the screen.
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, handle.topToBottom);

        click(cc.bottomButtons, "Effects");
        ((SeekBar) find(cc.effectsView, null, SeekBar.class)).setProgress(50);
        assertEquals(20, cc.puzzleView.getPieceRadianDp());
    }

    @Test
    public void backgroundIsAColourOrTheBlurredPhoto() throws Exception {
        open();
        // Back first collapses the sticker panel that the first resume opened, so the Background
        // tap opens its own panel.
        cc.onBackPressed();
        click(cc.bottomButtons, "Background");
        // The 10 x 10 bitmap only backs the canvas; the checks look only at the recorded ops.
        RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        click(cc.backgroundHandleView, "White");
        cc.puzzleView.draw(canvas);
        // The white background is drawn first, as an 8 x 8 bitmap.
        assertEquals("bitmap 8x8", canvas.ops.get(0));
        // The blur is the photo made 150 x 150 on a worker thread.
        click(cc.backgroundHandleView, "Blur");
        // The ops are cleared on each poll, because the blurred bitmap replaces the colour only
        // once the worker finishes.
        waitFor(() -> {
            canvas.ops.clear();
            cc.puzzleView.draw(canvas);
            return canvas.ops.get(0).equals("bitmap 150x150");
        });
    }

    @Test
    public void resultsReplaceThePhotoOnlyWithAPendingBitmap() throws Exception {
        open();
        Bitmap photo = cc.sourceBitmap;
        // These request codes arrive with null data and no pending bitmap, so each must leave the
        // photo as it was.
        for (int code : new int[] {1230, 1599, 1499}) {
            cc.onActivityResult(code, Activity.RESULT_OK, null);
            assertSame(photo, cc.sourceBitmap);
        }
        // Crop through its screen: cancel hands nothing back, Done the dragged rectangle.
        ShadowActivity shadow = shadowOf(cc);
        // The first pass cancels, so nothing comes back. The second drags from the top-left corner
        // to half the width and the full height, then taps Done.
        for (boolean done : new boolean[] {false, true}) {
            click(cc.bottomButtons, "Crop");
            Intent crop = shadow.getNextStartedActivity();
            ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
            ImageCropActivity.CropView view = cropper.cropView;
            touch(view, MotionEvent.ACTION_DOWN, 0, 0);
            touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight());
            click(cropper.getWindow().getDecorView(), done ? "Done" : "Cancel");
            assertTrue(cropper.isFinishing());
            // The result goes back to the editor as if the crop screen had returned it. The editor
            // takes the cropped bitmap from ComposeShared.pendingBitmap and clears it, as the null
            // check below requires.
            shadow.receiveResult(crop, Activity.RESULT_OK, null);
        }
        assertNotSame(photo, cc.sourceBitmap);
        // The 400 x 300 photo cropped to half its width becomes 200 x 300.
        assertEquals(photo.getWidth() / 2, cc.sourceBitmap.getWidth());
        assertEquals(photo.getHeight(), cc.sourceBitmap.getHeight());
        assertNull(ComposeShared.pendingBitmap);
        // The canvas is recomputed from the cropped photo.
        assertEquals((float) cc.sourceBitmap.getWidth() / cc.sourceBitmap.getHeight(),
                (float) canvas().width / canvas().height, 0.02f);

        // Circle focus through its screen: the focused photo comes back at the same size.
        Bitmap cropped = cc.sourceBitmap;
        click(cc.bottomButtons, "Focus");
        Intent focus = shadow.getNextStartedActivity();
        CircleFocusActionActivity focuser = Robolectric.buildActivity(CircleFocusActionActivity.class, focus).setup().get();
        // A single up event at 10,10 sets where the focus circle lies.
        touch(focuser.focusView, MotionEvent.ACTION_UP, 10, 10);
        click(focuser.getWindow().getDecorView(), "Done");
        shadow.receiveResult(focus, Activity.RESULT_OK, null);
        assertNotSame(cropped, cc.sourceBitmap);
        assertEquals(cropped.getWidth(), cc.sourceBitmap.getWidth());
        assertNull(ComposeShared.pendingBitmap);
    }

    @Test
    public void saveWritesTheExportSizeAndSharesIt() throws Exception {
        open();
        // The first insert into the test's content resolver gets id 1.
        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Whatever the editor writes to that uri is captured in bytes.
        shadowOf(cc.getContentResolver()).registerOutputStream(uri, bytes);
        click(cc.rootLayout, "Save & Share");
        BufferedImage saved = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
        // The longest side of the export must be 2000 pixels, give or take 1, and its shape must
        // match the puzzle view.
        assertEquals(2000, Math.max(saved.getWidth(), saved.getHeight()), 1);
        assertEquals((float) cc.puzzleView.getWidth() / cc.puzzleView.getHeight(),
                (float) saved.getWidth() / saved.getHeight(), 0.01f);
        // Sharing goes out as a chooser that wraps a send intent, with the saved uri as its
        // stream.
        Intent chooser = shadowOf(cc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
