package com.zaltevan.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PuzzleLayoutInfo;

/**
 * Asks the system for one photo and hands its URI on as extra "SelectedImageUriStrings": to the target
 * class, or else to the collage editor. Cancelled, it opens nothing.
 */
public class SinglePhotoSelectorActivity extends Activity {
    private static final String EXTRA_TARGET_CLASS = "TargetClass";
    private static final int PICK_IMAGE = 100;

    /** The collage layout for the editor; null keeps the editor's default. */
    private static PuzzleLayoutInfo pendingLayout;

    /** Opens the selector; the chosen photo goes to the given activity. */
    public static void startWithTargetClass(Activity activity, Class<?> target) {
        pendingLayout = null;
        Intent intent = new Intent(activity, SinglePhotoSelectorActivity.class);
        intent.putExtra(EXTRA_TARGET_CLASS, target.getName());
        activity.startActivity(intent);
    }

    /** Opens the selector for a result; the chosen photo goes to the collage editor (1212 free collage, 1213 sticker). */
    public static void startWithRequestCode(Activity activity, int requestCode) {
        pendingLayout = null;
        activity.startActivityForResult(new Intent(activity, SinglePhotoSelectorActivity.class), requestCode);
    }

    /** Opens the selector; the chosen photo goes to the collage editor with the given layout. */
    public static void startWithLayout(Activity activity, PuzzleLayoutInfo layout) {
        pendingLayout = layout;
        activity.startActivity(new Intent(activity, SinglePhotoSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String uri = data.getData().toString();
            String target = getIntent().getStringExtra(EXTRA_TARGET_CLASS);
            if (target != null) {
                Intent intent = new Intent().setClassName(this, target);
                intent.putExtra("SelectedImageUriStrings", uri);
                startActivity(intent);
            } else {
                CollageComposeSingleNewActitivy.start2(this, pendingLayout, uri);
            }
            setResult(RESULT_OK);
        }
        pendingLayout = null;
        finish();
    }
}
