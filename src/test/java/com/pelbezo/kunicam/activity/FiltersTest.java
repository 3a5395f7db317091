/*
 * Robolectric tests that drive ImageHandleActivity, and in one case ImageCameraActivity, through
 * their category and item strips, blend panel buttons, seek bars and adjust panels. They then
 * check the filter string that reaches the image surface and the AdjustConfig values stored by the
 * activity. The helpers work together: open starts the editor on a temporary file, pick selects a
 * category and then an entry, and touch sends synthetic MotionEvents at a fraction of a view's
 * width. Every UI step is followed by idling the main looper, because the activities apply their
 * changes through posted work.
 */
package com.pelbezo.kunicam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustFilterContainerBaseView;
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import galdevio.camera.com.commonlib.TwoLineSeekBar;
import unnamed.AdjustConfig;
import unnamed.FilterInfo;
import unnamed.FilterType;
import unnamed.LockType;

/** The photo editor and camera hosting the blend panel and the adjust panels. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /**
     * Writes a three-byte file with a .png name and passes its file URI under the same extra key
     * the home screen uses when it opens the editor.
     */
    private ImageHandleActivity open() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent intent = new Intent().putExtra("SelectedImageUriStrings", Uri.fromFile(photo).toString());
        // setup runs the activity through create, start and resume. The idle that follows runs
        // whatever the activity posted while loading the photo.
        ImageHandleActivity a = Robolectric.buildActivity(ImageHandleActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs every main-looper task due within the next 150 ms of the shadow clock, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** Clicks a category, then the first entry of it whose label starts with the prefix. */
    private static View pick(FilterHostActivity a, String category, String prefix) {
        // The category is clicked first so that the item strip holds that category's entries
        // before one is searched for.
        clickLabel(a.findViewById(R.id.categoryStrip), category);
        View entry = clickLabel(a.findViewById(R.id.itemStrip), prefix);
        idle();
        return entry;
    }

    private static View clickLabel(LinearLayout strip, String prefix) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Every child of a strip must be a TextView, or this cast throws. The first child in
            // strip order whose label starts with the prefix wins.
            TextView child = (TextView) strip.getChildAt(i);
            if (child.getText().toString().startsWith(prefix)) {
                child.performClick();
                return child;
            }
        }
        // Failing with an AssertionError names the missing prefix in the test report.
        throw new AssertionError("no entry " + prefix);
    }

    private static String surfaceConfig(ImageHandleActivity a) {
        return a.imageSurface.getFilterConfig();
    }

    private static void click(ImageHandleActivity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            // The id is looked up inside blendPanel only, and the view is clicked once per count.
            a.blendPanel.findViewById(id).performClick();
        }
    }

    private static void touch(View v, int action, float fraction) {
        long t = SystemClock.uptimeMillis();
        // The event lands at fraction times the width, at half the height. For example, 0.5 on a
        // 400 px bar gives x = 200. Down and event times are equal, and the event is recycled
        // after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, fraction * v.getWidth(), v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pickingLightLeakShowsItsRowsAndEveryControlReachesTheSurface() throws Exception {
        ImageHandleActivity a = open();
        assertNotNull(a.imageSurface.getImageBitmap());
        pick(a, "Light Leak", "Normal 1");
        assertEquals(View.VISIBLE, a.blendPanel.getVisibility());
        String texture = "lightleak/lightleak_normal1.webp";
        // A freshly picked entry starts at screen blend, intensity 100, hue 0, no rotation and
        // scale 1 1.
        assertEquals("@blend screen " + texture + " 100 hue 0 rotate 0 scale 1 1", surfaceConfig(a));
        assertEquals("Normal 1", ((TextView) a.blendPanel.findViewById(R.id.filternameview)).getText().toString());

        ((IndicatorSeekBar) a.blendPanel.findViewById(R.id.hueSeekBar)).setProgress(25f);
        ((IndicatorSeekBar) a.blendPanel.findViewById(R.id.intensitySeekBar)).setProgress(75f);
        click(a, R.id.rotatePositiveButton, 1);
        click(a, R.id.flipHorizontalButton, 1);
        click(a, R.id.masktypebutton, 1);
        // One action each: hue 25 on the bar shows as 90 here, intensity 75 passes through
        // unchanged, one positive rotation adds 90, the horizontal flip negates the first scale
        // factor, and the type button moves from screen to lighten.
        assertEquals("@blend lighten " + texture + " 75 hue 90 rotate 90 scale -1 1", surfaceConfig(a));
        assertEquals("Lighten", ((TextView) a.blendPanel.findViewById(R.id.masktypebutton)).getText().toString());
        click(a, R.id.closeButton, 1);
        assertEquals(View.GONE, a.blendPanel.getVisibility());
    }

    @Test
    public void hueAndIntensityScaleBothWays() throws Exception {
        ImageHandleActivity a = open();
        pick(a, "Gradient", "G 1");
        IndicatorSeekBar hue = a.blendPanel.findViewById(R.id.hueSeekBar);
        IndicatorSeekBar intensity = a.blendPanel.findViewById(R.id.intensitySeekBar);
        hue.setProgress(25f);
        intensity.setProgress(40f);
        // Settings are stored per FilterType. Hue is kept at ten times the bar (25 becomes 250),
        // and intensity is kept as a fraction (40 becomes 0.4).
        AdjustConfig stored = a.getConfig().getAdjustConfig(FilterType.Gradient);
        assertEquals(250, stored.getHue());
        assertEquals(0.4f, stored.getIntensity(), 1e-6);

        hue.setProgress(0f);
        intensity.setProgress(100f);
        // The bars are first moved to 0 and 100, and the stored values are then edited directly.
        // Reading 70 and 30 after the next pick shows that picking refills the bars from the
        // stored config: hue 700 divided by ten, and 0.3 times 100.
        stored.setHue(700);
        stored.setIntensity(0.3f);
        pick(a, "Gradient", "G 2");
        assertEquals(70f, hue.getValue(), 0f);
        assertEquals(30f, intensity.getValue(), 1e-4f);
    }

    @Test
    public void rotationWrapsBothWaysAndFlipsToggle() throws Exception {
        ImageHandleActivity a = open();
        pick(a, "Mask", "Dk 1");
        // Rotation steps by 90 and returns to 0 after four steps in either direction, so it stays
        // between -270 and 270. The trailing space keeps "rotate 0 " from matching a longer
        // number.
        click(a, R.id.rotatePositiveButton, 3);
        assertTrue(surfaceConfig(a).contains("rotate 270 "));
        click(a, R.id.rotatePositiveButton, 1);
        assertTrue(surfaceConfig(a).contains("rotate 0 "));
        click(a, R.id.rotateNegativeButton, 3);
        assertTrue(surfaceConfig(a).contains("rotate -270 "));
        click(a, R.id.rotateNegativeButton, 1);
        assertTrue(surfaceConfig(a).contains("rotate 0 "));

        // Each flip toggles the sign of one scale factor: vertical the second and horizontal the
        // first. Two vertical clicks restore 1.
        click(a, R.id.flipVerticalButton, 1);
        assertTrue(surfaceConfig(a).endsWith("scale 1 -1"));
        click(a, R.id.flipHorizontalButton, 1);
        assertTrue(surfaceConfig(a).endsWith("scale -1 -1"));
        click(a, R.id.flipVerticalButton, 1);
        assertTrue(surfaceConfig(a).endsWith("scale -1 1"));
    }

    private static void assertRows(ImageHandleActivity a, int hue, int rotate, int typeButton) {
        // Compares raw visibility constants, so INVISIBLE (space kept) and GONE (space freed)
        // count as different results.
        assertEquals(hue, a.blendPanel.findViewById(R.id.hueSeekBarcontainer).getVisibility());
        assertEquals(rotate, a.blendPanel.findViewById(R.id.rotatecontainer).getVisibility());
        assertEquals(typeButton, a.blendPanel.findViewById(R.id.masktypebutton).getVisibility());
    }

    @Test
    public void rowsFollowTheBlendType() throws Exception {
        ImageHandleActivity a = open();
        // Dust hides the hue row and the type button. Color hides rotation only as INVISIBLE and
        // blends a # colour instead of a texture. Mask shows all three rows. ORI hides the panel
        // and empties the filter string.
        pick(a, "Dust", "D 1");
        assertRows(a, View.GONE, View.VISIBLE, View.GONE);
        pick(a, "Color", "Color 1");
        assertRows(a, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        assertTrue(surfaceConfig(a).startsWith("@blend overlay #"));
        pick(a, "Mask", "Lt 1");
        assertRows(a, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        pick(a, "Mask", "ORI");
        assertEquals(View.GONE, a.blendPanel.getVisibility());
        assertEquals("", surfaceConfig(a));
    }

    @Test
    public void subtypeButtonCyclesAndWraps() throws Exception {
        ImageHandleActivity a = open();
        pick(a, "Mask", "Dk 2");
        TextView button = a.blendPanel.findViewById(R.id.masktypebutton);
        // Dk 2 opens on Multiply. One click gives Overlay, and two more return to Multiply, so
        // this entry cycles through three types.
        assertEquals("Multiply", button.getText().toString());
        click(a, R.id.masktypebutton, 1);
        assertEquals("Overlay", button.getText().toString());
        assertTrue(surfaceConfig(a).startsWith("@blend overlay lomo/mask_dark2.webp"));
        click(a, R.id.masktypebutton, 2);
        assertEquals("Multiply", button.getText().toString());
        assertTrue(surfaceConfig(a).startsWith("@blend multiply "));
    }

    @Test
    public void lockedEntryIsRefusedForNonProUser() throws Exception {
        ImageHandleActivity a = open();
        // Picking the locked entry leaves the blend type at FILTER_NONE and the panel hidden, and
        // the only result is the locked toast.
        View entry = pick(a, "Mask", "Dk 7");
        assertEquals(LockType.LOCK_WATCHADVIDEO, ((FilterInfo) entry.getTag()).getLockType());
        assertEquals(FilterType.FILTER_NONE, a.getConfig().getBlendType());
        assertEquals(View.GONE, a.blendPanel.getVisibility());
        assertEquals(a.getString(R.string.filters_locked), ShadowToast.getTextOfLatestToast());
    }

    /** Drags the first shown bar of each panel right, then lets go at the left end. */
    @Test
    public void everyAdjustPanelSliderReachesTheSurfaceDuringDragAndOnRelease() throws Exception {
        ImageHandleActivity a = open();
        pick(a, "Adjust", "Contrast");
        // The contrast tool uses normalPanel's bar. The value follows the finger: the right end
        // gives 2 during the drag, and lifting at the left end gives 0.
        TwoLineSeekBar tool = a.normalPanel.findViewById(R.id.filterSeekBar);
        touch(tool, MotionEvent.ACTION_DOWN, 0.5f);
        touch(tool, MotionEvent.ACTION_MOVE, 1f);
        assertEquals("@adjust contrast 2", surfaceConfig(a));
        touch(tool, MotionEvent.ACTION_UP, 0f);
        assertEquals("@adjust contrast 0", surfaceConfig(a));

        // Covers the panels at indexes 1 to 8. Each panel's tag is the label picked under Adjust,
        // each bar's tag is its AdjustConfig, and the panel tag names the failing panel in the
        // last assertion.
        for (AdjustFilterContainerBaseView panel : a.adjustPanels().subList(1, 9)) {
            pick(a, "Adjust", (String) panel.getTag());
            assertEquals(View.VISIBLE, panel.getVisibility());
            TwoLineSeekBar bar = firstShownBar(panel).getSeekbar();
            AdjustConfig config = (AdjustConfig) bar.getTag();
            touch(bar, MotionEvent.ACTION_DOWN, 0.5f);
            touch(bar, MotionEvent.ACTION_MOVE, 1f);
            String dragged = surfaceConfig(a);
            // During the drag, the config already sits at its maximum, and the surface string
            // equals the activity's combined config string.
            assertEquals(config.getMaxValue(), config.getCurrentValue(), 1e-6);
            assertEquals(a.getConfig().getConfigString(), dragged);
            touch(bar, MotionEvent.ACTION_UP, 0f);
            assertEquals(config.getMinValue(), config.getCurrentValue(), 1e-6);
            assertEquals(a.getConfig().getConfigString(), surfaceConfig(a));
            // Releasing at the left end must change the surface string, so the value sent on
            // release is not the one from the drag.
            assertNotEquals(panel.getTag().toString(), dragged, surfaceConfig(a));
        }
    }

    /**
     * Depth-first search that skips views that are not VISIBLE together with everything inside
     * them. It returns null when no bar is shown.
     */
    private static AdjustItemView firstShownBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof AdjustItemView) {
                return (AdjustItemView) child;
            }
            if (child instanceof ViewGroup) {
                AdjustItemView found = firstShownBar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hsvAndHazeTabsSwitchTheirGroups() throws Exception {
        ImageHandleActivity a = open();
        // Clicking the CMY tab hides the RGB group, shows the CMY group and moves the selection.
        // The haze panel starts on its colour group, and its two tabs switch between the groups.
        View hsv = a.findViewById(R.id.hsvPanel);
        hsv.findViewById(R.id.cmyItemView).performClick();
        assertEquals(View.GONE, hsv.findViewById(R.id.rgbContainerView).getVisibility());
        assertEquals(View.VISIBLE, hsv.findViewById(R.id.cmyContainerView).getVisibility());
        assertTrue(hsv.findViewById(R.id.cmyItemView).isSelected());
        assertTrue(!hsv.findViewById(R.id.rgbItemView).isSelected());

        View haze = a.findViewById(R.id.hazePanel);
        assertEquals(View.GONE, haze.findViewById(R.id.intensityLayout).getVisibility());
        haze.findViewById(R.id.intensityItemView).performClick();
        assertEquals(View.GONE, haze.findViewById(R.id.colorLayout).getVisibility());
        assertEquals(View.VISIBLE, haze.findViewById(R.id.intensityLayout).getVisibility());
        haze.findViewById(R.id.colorItemView).performClick();
        assertEquals(View.VISIBLE, haze.findViewById(R.id.colorLayout).getVisibility());
    }

    @Test
    public void untaggedBarIsIgnoredUntilThePanelIsFilled() throws Exception {
        ImageHandleActivity a = open();
        // Making the panel visible by hand fills nothing, so the bar has no AdjustConfig tag and a
        // full-right touch leaves the surface string empty.
        AdjustFilterContainerBaseView hsl = a.findViewById(R.id.hslPanel);
        hsl.setVisibility(View.VISIBLE);
        idle();
        TwoLineSeekBar bar = ((AdjustItemView) hsl.findViewById(R.id.hueItemView)).getSeekbar();
        touch(bar, MotionEvent.ACTION_DOWN, 1f);
        touch(bar, MotionEvent.ACTION_UP, 1f);
        assertEquals("", surfaceConfig(a));

        // Opening the panel through showAdjustPanel tags the bar, so the same touch now reaches
        // the surface as hue 1.
        a.showAdjustPanel(hsl);
        idle();
        touch(bar, MotionEvent.ACTION_DOWN, 1f);
        touch(bar, MotionEvent.ACTION_UP, 1f);
        assertEquals("@adjust hsl 1 0 0", surfaceConfig(a));
    }

    /** setReferrenceParam(min, default, max, step) became setRange(min, max, default, step). */
    @Test
    public void renamedRangeKeepsMaxAndDefaultApart() throws Exception {
        // The maximum of 2 and the default of 1 differ, so a swapped argument order would fail one
        // of the two assertions.
        ImageHandleActivity a = open();
        AdjustFilterContainerBaseView colorMul = a.findViewById(R.id.colorMulPanel);
        a.showAdjustPanel(colorMul);
        idle();
        TwoLineSeekBar red = ((AdjustItemView) colorMul.findViewById(R.id.redItemView)).getSeekbar();
        touch(red, MotionEvent.ACTION_DOWN, 1f);
        touch(red, MotionEvent.ACTION_UP, 1f);
        assertEquals(2f, red.getValue(), 1e-6);
        red.reset();
        assertEquals(1f, red.getValue(), 1e-6);
    }

    @Test
    public void cameraAppliesBlendAndIntensityToItsSurface() {
        // Built without an intent. The blend panel writes to cameraSurface instead of
        // imageSurface. G 0 starts with overlay, and intensity 50 appears as 50.
        ImageCameraActivity a = Robolectric.buildActivity(ImageCameraActivity.class).setup().get();
        pick(a, "Gradient", "G 0");
        ((IndicatorSeekBar) a.blendPanel.findViewById(R.id.intensitySeekBar)).setProgress(50f);
        assertEquals("@blend overlay gradient/gradient0.png 50 hue 0 rotate 0 scale 1 1", a.cameraSurface.getFilterConfig());
    }
}
