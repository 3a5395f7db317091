/*
 * Shares setup and helpers for the collage editor tests. open writes a 400 x 300 photo, starts the
 * editor through start2 from a plain host activity, and waits for the photo to load. The waitFor
 * and idleFor helpers drive Robolectric's paused main looper, so work posted by the editor or by
 * worker threads runs at known points. find, click and touch act on views by their text or class,
 * and RecordingCanvas turns draw calls into strings the tests compare. tearDown clears the static
 * state the editor shares across screens, so tests do not depend on their order.
 */
package com.zaltevan.activity.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContext;
import unnamed.ComposeShared;

/** What the collage editor's tests share: the editor opened as start2 opens it, and finding, tapping and drawing. */
public abstract class CollageEditorBase {
    /**
     * The photo file lives in a folder that is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Both fields are set only by open, so every test must call it before touching the editor.
     */
    ActivityController<CollageComposeSingleNewActitivy> controller;
    CollageComposeSingleNewActitivy cc;

    @After
    public void tearDown() {
        ComposeShared.pendingBitmap = null;
        CollageComposeSingleNewActitivy.defaultLayout = null;
        AppContext.currentFilterGroup = null;
    }

    /** Opens the editor through start2 on a 400 x 300 photo file and waits for the photo; the first resume opens the sticker panel. */
    void open() throws Exception {
        File file = tmp.newFile("photo.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        // start2 only starts an activity from the host; the intent it started is taken from the
        // host's shadow and used to build the editor.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollageComposeSingleNewActitivy.start2(host, null, file.getAbsolutePath());
        controller = Robolectric.buildActivity(CollageComposeSingleNewActitivy.class,
                shadowOf(host).getNextStartedActivity()).setup();
        cc = controller.get();
        // The photo is loaded asynchronously, so the editor is ready only once the puzzle holds
        // its single piece.
        waitFor(() -> cc.puzzleView.getAllPiece().size() == 1);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This polls up to 1000 times, 10 ms apart (about 10 s), and idles the main looper each
        // time so results posted by worker threads are delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle and check make the test fail if the condition never became true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static void idleFor(long ms) {
        // This moves the paused looper's clock forward by ms and runs the delayed tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first view under root whose text starts with the word, or of the class when word is null. */
    static View find(View root, String word, Class<?> type) {
        // The root is cast to TextView only when word is not null, so any call that passes a word
        // must also pass TextView or a subclass.
        if (type.isInstance(root) && (word == null || ((TextView) root).getText().toString().startsWith(word))) {
            return root;
        }
        // The search is depth first in child order, so the first matching view in that order wins,
        // and null is returned when none matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), word, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(View root, String word) {
        // performClick returns false when the view has no click listener; the assertion then fails
        // with the word as its message.
        assertTrue(word, find(root, word, TextView.class).performClick());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event carries the current uptime and a single pointer with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Records what is drawn on it. */
    static class RecordingCanvas extends Canvas {
        final List<String> ops = new ArrayList<>();
        RectF lastBitmap;

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void scale(float sx, float sy) {
            // The scale is recorded in hundredths, rounded, so 6.58 becomes "scale 658".
            ops.add("scale " + Math.round(sx * 100));
            super.scale(sx, sy);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            // Bitmaps drawn through a matrix are recorded only by their size and are not drawn.
            ops.add("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            // The rectangle variant is recorded as a sticker, and a copy of its destination is
            // kept for the position checks.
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
}
