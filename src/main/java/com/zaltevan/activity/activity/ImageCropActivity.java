package com.zaltevan.activity.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crops the photo in ComposeShared.pendingBitmap: the user drags a rectangle over it and taps
 * Done, which puts the cropped bitmap back in pendingBitmap. Cancel or back leaves pendingBitmap
 * empty, so the caller keeps its photo.
 */
public class ImageCropActivity extends PendingPhotoActivity {
    public CropView cropView;

    @Override
    View createContent() {
        cropView = new CropView(this, source);
        return cropView;
    }

    @Override
    Bitmap createResult() {
        RectF r = cropView.selection;
        return Bitmap.createBitmap(source, (int) r.left, (int) r.top,
                Math.max(1, (int) r.width()), Math.max(1, (int) r.height()));
    }

    /**
     * Shows the photo fitted whole with the crop rectangle; a drag spans a new rectangle from
     * where it starts to where it is. The selection is in the photo's pixels, the whole photo
     * at first.
     */
    public static class CropView extends View {
        public final RectF selection;
        private final Bitmap bitmap;
        private final Matrix toView = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private final float[] start = new float[2];
        private final Paint paint = new Paint();

        public CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            selection = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.YELLOW);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            fit(bitmap, w, h, toView, toBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, toView, null);
            RectF shown = new RectF();
            toView.mapRect(shown, selection);
            canvas.drawRect(shown, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toBitmap.mapPoints(point);
            point[0] = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
            point[1] = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                start[0] = point[0];
                start[1] = point[1];
            } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                selection.set(Math.min(start[0], point[0]), Math.min(start[1], point[1]),
                        Math.max(start[0], point[0]), Math.max(start[1], point[1]));
                invalidate();
            }
            return true;
        }
    }
}
