/*
 * Drives an Android app under Robolectric from the command line. main passes its arguments through
 * a system property to a JUnit run, and the runner builds one Session whose run launches the
 * manifest's launcher activity and then applies each tap, typed text or drag in order. After each
 * action, settle pumps the main looper and acts as the system: it opens activities the app starts,
 * pops finished ones, delivers their results and answers image pickers. open, settle and answer
 * keep the activity stack and the two result maps in step, and show reports from the top of that
 * stack.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric as Android would, from the manifest's launcher activity.
 * Arguments: view id names (or, for a view with no id, its text, with _ for a space) to tap in
 * order ({@code type:WORDS} types into the first text field, {@code drag:VIEW:X,Y:X,Y} moves a finger
 * across a view), and optionally {@code --image FILE} to answer the system image picker. After the
 * start and after each step it prints the activity on top and what it shows, and saves a PNG of the
 * window where native graphics run.
 */
public class Start {
    /**
     * JUnit creates the test class itself, so the arguments travel in the start.args property
     * joined by spaces and are split again by Session.run; an argument containing spaces therefore
     * becomes several.
     */
    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        // Native graphics run only on x86-64 hosts; elsewhere the Legacy class runs the same
        // session without screenshots.
        boolean x86 = System.getProperty("os.arch").matches("amd64|x86_64");
        Result result = new JUnitCore().run(x86 ? Native.class : Legacy.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status is 0 only when the single test passed, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Identical to Legacy except for native graphics mode, which is what lets show draw the window
     * into a bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native {
        @Test
        public void run() throws Exception {
            new Session().run(true);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Legacy {
        @Test
        public void run() throws Exception {
            new Session().run(false);
        }
    }

    /**
     * One launch of the app; its fields hold the activities it opened and the bookkeeping needed
     * to pass results between them.
     */
    static class Session {
        final Application app = RuntimeEnvironment.getApplication();
        /**
         * Controllers of live activities, top first; the first one pushed stays at the bottom
         * because settle never pops the last entry.
         */
        final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        /**
         * Maps an activity opened for a result to the activity that asked for it, so the result
         * can be delivered when it finishes.
         */
        final java.util.Map<Activity, Activity> requesters = new java.util.HashMap<>();
        /**
         * Keyed by identity because the same Intent object appears in both of Robolectric's
         * started lists; two equal-looking intents started separately keep their own codes.
         */
        final java.util.Map<Intent, Integer> requestCodes = new java.util.IdentityHashMap<>();
        /**
         * File path given after --image, or null, in which case picker requests are answered as
         * cancelled.
         */
        String image;
        /**
         * Toast text seen at the previous show, so each toast is printed once rather than at every
         * step.
         */
        String lastToast;
        /**
         * Numbers the screenshots; it advances only when a PNG is written.
         */
        int step;
        boolean png;

        void run(boolean png) throws Exception {
            this.png = png;
            java.util.List<String> taps = new java.util.ArrayList<>();
            // With no arguments the property is empty and the split yields one empty string, which
            // the isEmpty check drops, leaving no taps.
            String[] args = System.getProperty("start.args", "").trim().split("\\s+");
            for (int i = 0; i < args.length; i++) {
                if (args[i].equals("--image") && i + 1 < args.length) {
                    image = args[++i];
                } else if (!args[i].isEmpty()) {
                    taps.add(args[i]);
                }
            }
            // The user answers yes to each permission the app asks for.
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The launcher intent is resolved as a home screen would resolve it, limited to this
            // app's package, then made explicit with the resolved class before opening.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            open(main.setClassName(app, info.activityInfo.name), null, 0);
            settle();
            show("start");
            for (String tap : taps) {
                // The top is looked up again on every step, since the previous step may have
                // opened or closed activities.
                Activity top = stack.peek().get();
                // A showing dialog takes the input instead of the activity underneath it.
                View root = dialog() != null ? dialog().getWindow().getDecorView() : top.getWindow().getDecorView();
                // Typing does not settle first, because setting text starts nothing; show still
                // reports the result.
                if (tap.startsWith("type:")) {
                    android.widget.EditText field = firstField(root);
                    if (field != null) {
                        field.setText(tap.substring(5).replace('_', ' '));
                    }
                    show(tap);
                    continue;
                }
                // drag:VIEW:X,Y:X,Y splits into four parts; any other count makes the whole
                // argument a plain view name.
                String[] drag = tap.startsWith("drag:") ? tap.split(":") : null;
                String name = drag != null && drag.length == 4 ? drag[1] : tap;
                // Names are first tried as id resource names. getIdentifier returns 0 when there
                // is none, and then the name, with underscores turned into spaces, is matched
                // against visible text, so Save_photo finds a button reading "save photo".
                int id = top.getResources().getIdentifier(name, "id", app.getPackageName());
                View view = id == 0 ? find(root, name.replace('_', ' ')) : root.findViewById(id);
                if (view == null) {
                    // A missing view is reported and skipped, and the remaining taps still run.
                    System.out.println("no view '" + name + "' on " + top.getClass().getSimpleName());
                    continue;
                }
                if (drag != null && drag.length == 4) {
                    drag(view, drag[2].split(","), drag[3].split(","));
                } else {
                    view.performClick();
                }
                // Clicks and drags may start activities, show toasts or post work, so the session
                // is settled before reporting.
                settle();
                show("tap " + tap);
            }
        }

        /**
         * setup() takes the new activity through create, start and resume, so it is showing when
         * pushed; a non-null requester marks it as opened for a result.
         */
        void open(Intent intent, Activity requester, int requestCode) throws Exception {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> c =
                    Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
            if (requester != null) {
                requesters.put(c.get(), requester);
            }
            stack.push(c);
        }

        /** Runs what the app started or finished until nothing more happens. */
        void settle() throws Exception {
            // Each round handles at most one event and then loops again, so an activity that
            // itself starts another is handled in a later round; the 50-round cap ends a chain
            // that never stops.
            boolean waited = false;
            for (int round = 0; round < 50; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                Activity top = stack.peek().get();
                ShadowActivity shadow = shadowOf(top);
                // Intents started for a result stand in both of Robolectric's lists.
                for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                    // Codes are saved now so the plain started entry read next can be matched to
                    // its code.
                    requestCodes.put(r.intent, r.requestCode);
                }
                Intent started = shadow.getNextStartedActivity();
                if (started != null) {
                    // No code means the intent was started plainly, and -1 tells answer to open it
                    // without a requester.
                    Integer code = requestCodes.remove(started);
                    answer(top, started, code == null ? -1 : code);
                    continue;
                }
                // The bottom activity is never popped, so a finishing launcher activity stays on
                // the stack.
                if (top.isFinishing() && stack.size() > 1) {
                    ActivityController<? extends Activity> c = stack.pop();
                    // Only activities opened for a result have a requester; the result code and
                    // data the activity set are delivered to it before the finished activity is
                    // destroyed.
                    Activity requester = requesters.remove(top);
                    if (requester != null) {
                        ShadowActivity s = shadowOf(top);
                        shadowOf(requester).receiveResult(top.getIntent(), s.getResultCode(), s.getResultIntent());
                    }
                    c.pause().stop().destroy();
                    // The activity beneath is resumed only after the one above is destroyed, in
                    // the order of returning back.
                    stack.peek().resume();
                    continue;
                }
                // The wait runs once per settle, and after it a round with nothing started or
                // finished returns. Twenty real 100 ms sleeps give other threads two seconds while
                // the looper clock moves 20 × 50 ms.
                if (!waited) {
                    // Work the app hands to other threads (image loading) posts back here, and
                    // delayed work comes due: a second of the app's time passes.
                    for (int i = 0; i < 20; i++) {
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    }
                    waited = true;
                    // After waiting, the loop checks again in case the posted work started or
                    // finished an activity.
                    continue;
                }
                return;
            }
        }

        /**
         * Picker requests are answered straight to the requesting activity and never open a
         * screen; other intents open only if they name a component or resolve to an activity in
         * this app.
         */
        void answer(Activity top, Intent started, int code) throws Exception {
            String action = started.getAction();
            if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) {
                Intent data = null;
                int result = Activity.RESULT_CANCELED;
                if (image != null) {
                    // The path is made absolute so the app receives a file URI that does not
                    // depend on the working directory.
                    data = new Intent().setData(Uri.fromFile(new File(image).getAbsoluteFile()));
                    result = Activity.RESULT_OK;
                }
                System.out.println("system picker answered: " + (data == null ? "cancelled" : data.getData()));
                shadowOf(top).receiveResult(started, result, data);
                return;
            }
            ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
            // Intents that name a component are taken as they are; implicit ones that resolve to
            // nothing or to another package are printed and dropped.
            if (started.getComponent() == null && (info == null || info.activityInfo == null
                    || !info.activityInfo.packageName.equals(app.getPackageName()))) {
                System.out.println("outside the app: " + started);
                return;
            }
            if (started.getComponent() == null) {
                started.setClassName(app, info.activityInfo.name);
            }
            // A negative code means no result was asked for, so no requester is recorded.
            open(started, code >= 0 ? top : null, code);
        }

        /**
         * Prints the top activity's visible views, a new toast, any showing dialog and, under
         * native graphics, a PNG of the activity window.
         */
        void show(String what) throws Exception {
            Activity top = stack.peek().get();
            System.out.println("== " + what + ": " + top.getClass().getName());
            View root = top.getWindow().getDecorView();
            print(root);
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            // Equal text counts as already seen, so the same message shown twice in a row is
            // printed once.
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("   toast \"" + toast + "\"");
            }
            lastToast = toast;
            if (dialog() != null) {
                System.out.println("   dialog:");
                print(dialog().getWindow().getDecorView());
            }
            // The window must have been laid out: with zero width or height createBitmap would
            // fail, so no PNG is made.
            if (png && root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // Files go to target/start-0.png, start-1.png and so on; the target directory must
                // already exist or FileOutputStream throws.
                File file = new File("target/start-" + (step++) + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screenshot " + file);
            }
        }

        /** The dialog on top of the activity, if one is showing. */
        android.app.Dialog dialog() {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        }

        /** A finger moved across the view, from and to points given as fractions of its size. */
        void drag(View view, String[] from, String[] to) {
            // Fractions are scaled by the view's size: on a view 200 wide, 0.1 and 0.55 give x0 =
            // 20 and x1 = 110.
            float x0 = Float.parseFloat(from[0]) * view.getWidth(), y0 = Float.parseFloat(from[1]) * view.getHeight();
            float x1 = Float.parseFloat(to[0]) * view.getWidth(), y1 = Float.parseFloat(to[1]) * view.getHeight();
            long down = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                        : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                // Moves 1 to 9 walk evenly toward the end point, step i at i/9 of the way (i = 3
                // gives 20 + 90 × 3/9 = 50 in the example above), and the lift at step 10 lands on
                // the end point.
                float x = i == 10 ? x1 : x0 + (x1 - x0) * i / 9f, y = i == 10 ? y1 : y0 + (y1 - y0) * i / 9f;
                // Event times step by 20 ms from the shared down time, so the gesture lasts 200
                // ms.
                android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + i * 20, action, x, y, 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        }

        /** The first text field under the view, where "type:" words go. */
        android.widget.EditText firstField(View view) {
            // The search is depth-first in child order, so an earlier field in the layout wins
            // over a later one even if the later one sits nearer the top level.
            if (view instanceof android.widget.EditText) {
                return (android.widget.EditText) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    android.widget.EditText field = firstField(((ViewGroup) view).getChildAt(i));
                    if (field != null) {
                        return field;
                    }
                }
            }
            return null;
        }

        /** A visible view whose text is the given word, for buttons that have no id. */
        View find(View view, String text) {
            // An invisible or gone group hides its whole subtree, so text under it is never
            // matched.
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            // The whole text must match, ignoring case, so part of a label does not match.
            if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        void print(View view) {
            // Views that are not visible or have no part on screen are skipped together with their
            // children.
            if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
                return;
            }
            // Ids whose top byte is 0x7f belong to the app's own resource package, so only those
            // are looked up by entry name; other ids print as "-" if the view prints at all.
            boolean named = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f;
            // A view is listed if it has an app id or is a TextView with text; groups with neither
            // are passed through, but their children are still listed.
            if (named || view instanceof TextView && ((TextView) view).length() > 0) {
                String name = named ? view.getResources().getResourceEntryName(view.getId()) : "-";
                String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
                System.out.println("   " + name + " " + view.getClass().getSimpleName() + text);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
