package com.zaltevan.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.AppContext;
import unnamed.ComposeShared;
import unnamed.DefaultGroup;
import unnamed.FilterType;
import unnamed.LutFilterGroup;
import unnamed.StickerGroup;
import unnamed.TextTieZhiInfo;
import unnamed.TieZhiStyle;

/** The content tools of the collage editor: sticker, text, draw and filter, and the pending-tool rules. */
@RunWith(RobolectricTestRunner.class)
public class CollageContentToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<CollageComposeSingleNewActitivy> controller;
    private CollageComposeSingleNewActitivy cc;

    @After
    public void tearDown() {
        ComposeShared.pendingBitmap = null;
        CollageComposeSingleNewActitivy.defaultLayout = null;
        AppContext.currentFilterGroup = null;
    }

    /** Opens the editor through start2 on a photo file and waits for the photo; the first resume opens the sticker panel. */
    private void open() throws Exception {
        File file = tmp.newFile("photo.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollageComposeSingleNewActitivy.start2(host, null, file.getAbsolutePath());
        controller = Robolectric.buildActivity(CollageComposeSingleNewActitivy.class,
                shadowOf(host).getNextStartedActivity()).setup();
        cc = controller.get();
        waitFor(() -> cc.puzzleView.getAllPiece().size() == 1);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first view under root whose text starts with the word, or of the class when word is null. */
    private static View find(View root, String word, Class<?> type) {
        if (type.isInstance(root) && (word == null || ((TextView) root).getText().toString().startsWith(word))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), word, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(View root, String word) {
        assertTrue(word, find(root, word, TextView.class).performClick());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Records what is drawn on it. */
    private static class RecordingCanvas extends Canvas {
        final List<String> ops = new ArrayList<>();
        RectF lastBitmap;

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void scale(float sx, float sy) {
            ops.add("scale " + Math.round(sx * 100));
            super.scale(sx, sy);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            ops.add("sticker");
            lastBitmap = new RectF(dst);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            ops.add("text " + text);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            ops.add("stroke");
        }
    }

    @Test
    public void stickerIsAddedMovedAndNullCollapses() throws Exception {
        open();
        assertEquals(View.VISIBLE, cc.stickerView.getVisibility());
        ((ImageView) find(cc.stickerView, null, ImageView.class)).performClick();
        RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cc.tieZhiView.drawOnCanvas(canvas, 1f);
        RectF before = canvas.lastBitmap;
        drag(cc.tieZhiView, before.centerX(), before.centerY(), 30, 20);
        cc.tieZhiView.drawOnCanvas(canvas, 1f);
        assertEquals(before.left + 30, canvas.lastBitmap.left, 0.5f);
        assertEquals(before.top + 20, canvas.lastBitmap.top, 0.5f);
        // A touch beside every sticker passes through to the photo.
        assertFalse(cc.tieZhiView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        click(cc.stickerView, "Done");
        assertFalse(cc.bottomPanelShown);
    }

    @Test
    public void textLabelIsEditedThroughTheKeyboardAndStyled() throws Exception {
        open();
        cc.onBackPressed();
        click(cc.bottomButtons, "Text");
        idleFor(0);
        TextTieZhiInfo label = cc.tieZhiView.getNormalTiezhiTextInfo();
        assertEquals("TAP TO INPUT", label.getText());
        assertEquals(View.VISIBLE, cc.textView.getVisibility());
        click(cc.textView, "Red");
        assertEquals("Red", label.getFontInfo().getTitle());

        click(cc.textView, "Edit text");
        assertFalse(cc.bottomPanelShown);
        idleFor(400);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View keyboard = dialog.getWindow().getDecorView();
        ((EditText) find(keyboard, null, EditText.class)).setText("Hello");
        assertEquals(View.VISIBLE, cc.hintTextView.getVisibility());
        assertEquals("Hello", cc.hintTextView.getText().toString());
        click(keyboard, "Done");
        assertEquals("Hello", label.getText());
        idleFor(500);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, cc.hintTextView.getVisibility());
        assertTrue(cc.bottomPanelShown);
        assertEquals(View.VISIBLE, cc.textView.getVisibility());
        // A second text tool call keeps the one label.
        cc.onBackPressed();
        click(cc.bottomButtons, "Text");
        idleFor(0);
        assertSame(label, cc.tieZhiView.getNormalTiezhiTextInfo());
    }

    @Test
    public void emptyInputAndMissingStickerChangeNothing() throws Exception {
        open();
        cc.onBackPressed();
        click(cc.bottomButtons, "Text");
        idleFor(0);
        TextTieZhiInfo label = cc.tieZhiView.getCurrentTextInfo();
        cc.onBackPressed();
        cc.onTextInputFinished("");
        assertEquals("TAP TO INPUT", label.getText());

        cc.tieZhiView.clearSelection();
        cc.onTextInputFinished("Lost");
        cc.onTextEdit("Lost");
        idleFor(1000);
        assertEquals("TAP TO INPUT", label.getText());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(cc.bottomPanelShown);
    }

    @Test
    public void strokesStayAfterDrawCloseAndExportLinesUpWithThePhoto() throws Exception {
        open();
        ((ImageView) find(cc.stickerView, null, ImageView.class)).performClick();
        cc.onBackPressed();
        click(cc.bottomButtons, "Draw");
        idleFor(0);
        drag(cc.drawingView, 10, 10, 40, 40);
        click(cc.paintView, "Done");
        assertFalse(cc.bottomPanelShown);
        assertEquals(View.VISIBLE, cc.drawingView.getVisibility());
        // Closed, the drawing layer lets touches through.
        assertFalse(cc.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        // Export as saveAndShare does: stickers at the pieces' scale, then the strokes, on the puzzle's picture.
        float scale = 2000f / Math.max(cc.puzzleView.getWidth(), cc.puzzleView.getHeight());
        RecordingCanvas canvas = new RecordingCanvas(cc.puzzleView.C(scale));
        cc.tieZhiView.drawOnCanvas(canvas, scale);
        cc.drawingView.q(canvas);
        String s = "scale " + Math.round(scale * 100);
        assertEquals(List.of(s, "sticker", s, "stroke"), canvas.ops);

        cc.onToolSelected("Draw");
        click(cc.paintView, "Undo");
        canvas.ops.clear();
        cc.drawingView.q(canvas);
        assertEquals(List.of(s), canvas.ops);
    }

    @Test
    public void filterIsAppliedToACopyOfTheSourceAndLockedOnesStayLocked() throws Exception {
        open();
        Bitmap source = cc.sourceBitmap;
        click(cc.bottomButtons, "Filter");
        click(cc.filterContainerView, "FILM 1");
        assertEquals("lookup/lookup_pro1.jpg", cc.composeInfo.lookupPath);
        waitFor(() -> cc.puzzleView.getCurrentPiece().getBitmap() != source && !cc.isProcessingEffects);
        assertEquals("@adjust lut lookup/lookup_pro1.jpg", CGENativeLibrary.getLastConfig());
        assertSame(source, cc.sourceBitmap);

        click(cc.filterContainerView, "FILM 9");
        assertEquals("This filter is locked", ShadowToast.getTextOfLatestToast());
        assertEquals("lookup/lookup_pro1.jpg", cc.composeInfo.lookupPath);

        cc.showFilterPanel("Grain");
        click(cc.filterContainerView, "D 2");
        Bitmap first = cc.puzzleView.getCurrentPiece().getBitmap();
        waitFor(() -> cc.puzzleView.getCurrentPiece().getBitmap() != first && !cc.isProcessingEffects);
        assertEquals("@adjust lut lookup/lookup_pro1.jpg @blend overlay dust/dust_2.webp 100",
                CGENativeLibrary.getLastConfig());
    }

    @Test
    public void onlyOneFilterPassRunsAtATime() throws Exception {
        open();
        Bitmap shown = cc.puzzleView.getCurrentPiece().getBitmap();
        cc.isProcessingEffects = true;
        cc.composeInfo.setFilter(FilterType.LightLeak, "lightleak/lightleak_new1.webp");
        cc.onEffectsToggled(true);
        Thread.sleep(200);
        idleFor(0);
        assertSame(shown, cc.puzzleView.getCurrentPiece().getBitmap());

        cc.isProcessingEffects = false;
        cc.onEffectsToggled(true);
        waitFor(() -> !cc.isProcessingEffects);
        idleFor(0);
        Bitmap filtered = cc.puzzleView.getCurrentPiece().getBitmap();
        assertNotSame(shown, filtered);
        assertEquals("@blend screen lightleak/lightleak_new1.webp 100", CGENativeLibrary.getLastConfig());
        // The next pass starts from the source again, not from the filtered picture.
        cc.onEffectsToggled(true);
        waitFor(() -> !cc.isProcessingEffects);
        idleFor(0);
        assertNotSame(filtered, cc.puzzleView.getCurrentPiece().getBitmap());
        assertSame(shown, cc.sourceBitmap);
    }

    @Test
    public void pendingGroupReopensItsPanel() throws Exception {
        open();
        cc.onBackPressed();
        AppContext.currentFilterGroup = new DefaultGroup();
        cc.onActivityResult(1734, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, cc.backgroundHandleView.getVisibility());

        LutFilterGroup leaks = new LutFilterGroup();
        leaks.setGroupType(FilterType.FILTER_LOOKUP);
        AppContext.currentFilterGroup = leaks;
        controller.pause().resume();
        assertEquals(View.GONE, cc.backgroundHandleView.getVisibility());
        assertNotNull(find(cc.filterContainerView, "FILM 1", TextView.class));
        leaks.setGroupType(FilterType.LightLeak);
        controller.pause().resume();
        assertNotNull(find(cc.filterContainerView, "Normal 1", TextView.class));
        assertNull(find(cc.filterContainerView, "FILM 1", TextView.class));
        leaks.setGroupType(FilterType.Grain);
        controller.pause().resume();
        assertNotNull(find(cc.filterContainerView, "D 21", TextView.class));
        // The group stays pending: every resume reopens it.
        assertSame(leaks, AppContext.currentFilterGroup);

        // The sticker panel opens only while no panel is shown.
        AppContext.currentFilterGroup = new StickerGroup();
        controller.pause().resume();
        assertEquals(View.GONE, cc.stickerView.getVisibility());
        cc.onBackPressed();
        controller.pause().resume();
        assertEquals(View.VISIBLE, cc.stickerView.getVisibility());

        // A text style opens the text tool once and is cleared.
        cc.onBackPressed();
        AppContext.currentFilterGroup = new TieZhiStyle("Bold", 0, null);
        controller.pause().resume();
        assertNull(AppContext.currentFilterGroup);
        assertEquals(View.VISIBLE, cc.textView.getVisibility());
        // Nothing pending after the first launch: nothing opens.
        cc.onBackPressed();
        cc.hideAllToolViews();
        controller.pause().resume();
        assertFalse(cc.bottomPanelShown);
    }
}
