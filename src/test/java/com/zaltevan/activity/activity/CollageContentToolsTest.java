/*
 * Tests the editor's content tools: stickers added and dragged, the text label edited through the
 * keyboard dialog and styled, strokes kept after the draw panel closes, filters run on a worker
 * thread, and the pending group that a resume reopens. Each test starts from open in the base
 * class, which leaves the sticker panel showing. openTool collapses that panel before tapping a
 * tool. Drawing is checked through RecordingCanvas, which turns draw calls into strings that can
 * be compared. Filter passes are awaited with waitFor, and the last native config string shows
 * which filters ran in which order.
 */
package com.zaltevan.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.AppContext;
import unnamed.DefaultGroup;
import unnamed.FilterType;
import unnamed.LutFilterGroup;
import unnamed.StickerGroup;
import unnamed.TextTieZhiInfo;
import unnamed.TieZhiStyle;

/** The content tools of the collage editor: sticker, text, draw and filter, and the pending-tool rules. */
@RunWith(RobolectricTestRunner.class)
public class CollageContentToolsTest extends CollageEditorBase {

    /**
     * One move between down and up is enough, because the check compares only the end position
     * with the start.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Collapses the open panel, taps the tool and runs what it posted. */
    private void openTool(String word) {
        cc.onBackPressed();
        click(cc.bottomButtons, word);
        // A zero-length idle runs only the tasks already due, so delayed work such as the keyboard
        // dialog is not shown yet.
        idleFor(0);
    }

    @Test
    public void stickerIsAddedMovedAndNullCollapses() throws Exception {
        open();
        assertEquals(View.VISIBLE, cc.stickerView.getVisibility());
        ((ImageView) find(cc.stickerView, null, ImageView.class)).performClick();
        RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // At scale 1 the recorded destination rectangle is the sticker's position in view pixels.
        cc.tieZhiView.drawOnCanvas(canvas, 1f);
        RectF before = canvas.lastBitmap;
        // A drag that starts on the sticker's centre must move it by exactly 30, 20, within half a
        // pixel.
        drag(cc.tieZhiView, before.centerX(), before.centerY(), 30, 20);
        cc.tieZhiView.drawOnCanvas(canvas, 1f);
        assertEquals(before.left + 30, canvas.lastBitmap.left, 0.5f);
        assertEquals(before.top + 20, canvas.lastBitmap.top, 0.5f);
        // A touch beside every sticker passes through to the photo.
        assertFalse(cc.tieZhiView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        click(cc.stickerView, "Done");
        assertFalse(cc.bottomPanelShown);
        // Chosen while another panel is open, the sticker panel replaces it.
        openTool("Effects");
        // Tapping Sticker while the Effects panel is open must show the sticker panel in its
        // place.
        click(cc.bottomButtons, "Sticker");
        assertEquals(View.VISIBLE, cc.stickerView.getVisibility());
    }

    @Test
    public void textLabelIsEditedThroughTheKeyboardAndStyled() throws Exception {
        open();
        openTool("Text");
        // The text tool creates one label, which starts with the default prompt text.
        TextTieZhiInfo label = cc.tieZhiView.getNormalTiezhiTextInfo();
        assertEquals("TAP TO INPUT", label.getText());
        assertEquals(View.VISIBLE, cc.textView.getVisibility());
        // Tapping a style sets that style's title in the label's font info.
        click(cc.textView, "Red");
        assertEquals("Red", label.getFontInfo().getTitle());

        // Edit text collapses the panel first; the keyboard dialog appears only after a delay,
        // hence the 400 ms idle.
        click(cc.textView, "Edit text");
        assertFalse(cc.bottomPanelShown);
        idleFor(400);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View keyboard = dialog.getWindow().getDecorView();
        ((EditText) find(keyboard, null, EditText.class)).setText("Hello");
        // The hint view mirrors the typed text while the dialog is still open.
        assertEquals(View.VISIBLE, cc.hintTextView.getVisibility());
        assertEquals("Hello", cc.hintTextView.getText().toString());
        click(keyboard, "Done");
        assertEquals("Hello", label.getText());
        // After Done, the dialog is dismissed within 500 ms, the hint is hidden, and the text
        // panel is expanded again.
        idleFor(500);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, cc.hintTextView.getVisibility());
        assertTrue(cc.bottomPanelShown);
        assertEquals(View.VISIBLE, cc.textView.getVisibility());
        // A second text tool call keeps the one label.
        openTool("Text");
        // A second call reuses the existing label instead of adding a new one.
        assertSame(label, cc.tieZhiView.getNormalTiezhiTextInfo());
    }

    @Test
    public void emptyInputAndMissingStickerChangeNothing() throws Exception {
        open();
        openTool("Text");
        TextTieZhiInfo label = cc.tieZhiView.getCurrentTextInfo();
        cc.onBackPressed();
        // Empty input leaves the label text as it was.
        cc.onTextInputFinished("");
        assertEquals("TAP TO INPUT", label.getText());

        // With nothing selected, both input and edit have no target. Even after a second no dialog
        // appears and no panel opens.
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
        openTool("Draw");
        // This leaves one stroke from 10,10 to 50,50.
        drag(cc.drawingView, 10, 10, 40, 40);
        click(cc.paintView, "Done");
        assertFalse(cc.bottomPanelShown);
        assertEquals(View.VISIBLE, cc.drawingView.getVisibility());
        // Closed, the drawing layer lets touches through.
        assertFalse(cc.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        // Export as saveAndShare does: stickers at the pieces' scale, then the strokes, on the puzzle's picture.
        float scale = 2000f / Math.max(cc.puzzleView.getWidth(), cc.puzzleView.getHeight());
        RecordingCanvas canvas = new RecordingCanvas(cc.puzzleView.createBitmap(scale));
        cc.tieZhiView.drawOnCanvas(canvas, scale);
        cc.drawingView.drawOnCanvas(canvas);
        String s = "scale " + Math.round(scale * 100);
        // Each layer applies its own scale before drawing, so the scale is recorded once before
        // the sticker and once before the stroke.
        assertEquals(List.of(s, "sticker", s, "stroke"), canvas.ops);

        cc.onToolSelected("Draw");
        // Undo after reopening the draw tool removes the only stroke, so drawing records nothing
        // beyond the scale.
        click(cc.paintView, "Undo");
        canvas.ops.clear();
        cc.drawingView.drawOnCanvas(canvas);
        assertEquals(List.of(s), canvas.ops);
    }

    @Test
    public void filterIsAppliedToACopyOfTheSourceAndLockedOnesStayLocked() throws Exception {
        open();
        Bitmap source = cc.sourceBitmap;
        click(cc.bottomButtons, "Filter");
        click(cc.filterContainerView, "FILM 1");
        assertEquals("lookup/lookup_pro1.jpg", cc.composeInfo.getFilter(FilterType.FILTER_LOOKUP));
        // The filter runs off the main thread. The pass is done once the shown piece bitmap has
        // changed and isProcessingEffects is false again.
        waitFor(() -> cc.puzzleView.getCurrentPiece().getBitmap() != source && !cc.isProcessingEffects);
        assertEquals("@adjust lut lookup/lookup_pro1.jpg", CGENativeLibrary.getLastConfig());
        // The filtered result goes to a copy, so sourceBitmap keeps the unfiltered photo for later
        // passes.
        assertSame(source, cc.sourceBitmap);

        click(cc.filterContainerView, "FILM 9");
        // A locked entry only shows a toast and keeps the filter chosen before.
        assertEquals("This filter is locked", ShadowToast.getTextOfLatestToast());
        assertEquals("lookup/lookup_pro1.jpg", cc.composeInfo.getFilter(FilterType.FILTER_LOOKUP));

        cc.showFilterPanel("Grain");
        click(cc.filterContainerView, "D 2");
        Bitmap first = cc.puzzleView.getCurrentPiece().getBitmap();
        waitFor(() -> cc.puzzleView.getCurrentPiece().getBitmap() != first && !cc.isProcessingEffects);
        // The grain overlay is appended after the lookup, so both filters run in one pass, lookup
        // first.
        assertEquals("@adjust lut lookup/lookup_pro1.jpg @blend overlay dust/dust_2.webp 100",
                CGENativeLibrary.getLastConfig());
    }

    @Test
    public void onlyOneFilterPassRunsAtATime() throws Exception {
        open();
        Bitmap shown = cc.puzzleView.getCurrentPiece().getBitmap();
        // With the busy flag already set, toggling effects must not start a pass. The 200 ms sleep
        // gives a worker time to run if one had wrongly started.
        cc.isProcessingEffects = true;
        cc.composeInfo.setFilter(FilterType.LightLeak, "lightleak/lightleak_new1.webp");
        cc.onEffectsToggled(true);
        Thread.sleep(200);
        idleFor(0);
        assertSame(shown, cc.puzzleView.getCurrentPiece().getBitmap());

        cc.isProcessingEffects = false;
        // Once the flag is cleared the same call runs the pass, and the config holds only the
        // light-leak blend.
        cc.onEffectsToggled(true);
        waitFor(() -> !cc.isProcessingEffects);
        idleFor(0);
        assertNotSame(shown, cc.puzzleView.getCurrentPiece().getBitmap());
        assertEquals("@blend screen lightleak/lightleak_new1.webp 100", CGENativeLibrary.getLastConfig());
    }

    @Test
    public void pendingGroupReopensItsPanel() throws Exception {
        open();
        cc.onBackPressed();
        AppContext.currentFilterGroup = new DefaultGroup();
        // This request code with a default group pending opens the background panel.
        cc.onActivityResult(1734, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, cc.backgroundHandleView.getVisibility());

        LutFilterGroup leaks = new LutFilterGroup();
        leaks.setGroupType(FilterType.FILTER_LOOKUP);
        AppContext.currentFilterGroup = leaks;
        // Each resume reads the pending group again and opens the filter panel for the group's
        // type: lookup, light leak or grain, each with its own entries.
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
        // A pending sticker group does nothing while another panel is shown; after back has closed
        // it, the next resume opens the sticker panel.
        controller.pause().resume();
        assertEquals(View.GONE, cc.stickerView.getVisibility());
        cc.onBackPressed();
        controller.pause().resume();
        assertEquals(View.VISIBLE, cc.stickerView.getVisibility());

        // A text style opens the text tool once and is cleared.
        cc.onBackPressed();
        AppContext.currentFilterGroup = new TieZhiStyle("Bold", 0, null);
        // A pending text style is consumed on resume, being set to null, and opens the text tool.
        controller.pause().resume();
        assertNull(AppContext.currentFilterGroup);
        assertEquals(View.VISIBLE, cc.textView.getVisibility());
        // Nothing pending after the first launch: nothing opens.
        cc.onBackPressed();
        // With all tool views hidden and no group pending, a resume opens nothing: only the first
        // resume opens the sticker panel by default.
        cc.hideAllToolViews();
        controller.pause().resume();
        assertFalse(cc.bottomPanelShown);
    }
}
