/*
 * Replaces the image sticker's box and drawing with text. Both steps build the same Paint from the
 * style and the layer width, so the measured bounds always match the drawn text. widthRatio and
 * the bitmap are not used.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/** A text sticker: its label (the words) and its style (colour and typeface). */
public class TextTieZhiInfo extends LayerInfo {
    /** Text height as a fraction of the layer's width. */
    private static final float TEXT_SIZE_RATIO = 0.08f;

    /**
     * Final, and handed out by getLabelInfo, so edits made through that object change this
     * sticker's text.
     */
    private final TieZhiTextInfo labelInfo = new TieZhiTextInfo();
    private TieZhiStyle fontInfo = new TieZhiStyle("Plain", Color.WHITE, Typeface.DEFAULT);

    public void setText(String text) {
        labelInfo.text = text;
    }

    public String getText() {
        return labelInfo.text;
    }

    public TieZhiTextInfo getLabelInfo() {
        return labelInfo;
    }

    public TieZhiStyle getFontInfo() {
        return fontInfo;
    }

    public void setFontInfo(TieZhiStyle fontInfo) {
        this.fontInfo = fontInfo;
    }

    private Paint makePaint(int width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fontInfo.textColor);
        paint.setTypeface(fontInfo.typeface);
        // Size scales with the layer width: 1000 px gives 80 and a 360 px layer gives 28.8. The
        // floor of 1 keeps a tiny layer drawable.
        paint.setTextSize(Math.max(1f, TEXT_SIZE_RATIO * width));
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public RectF getBounds(int width, int height) {
        Paint paint = makePaint(width);
        String text = getText() == null ? "" : getText();
        // The box is at least one text size wide, so empty text still leaves a box to touch.
        float w = Math.max(paint.measureText(text), paint.getTextSize());
        // 1.3 × size leaves room above and below the glyphs: size 80 gives a box 104 high.
        float h = paint.getTextSize() * 1.3f;
        float cx = centerX * width;
        float cy = centerY * height;
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        Paint paint = makePaint(width);
        String text = getText() == null ? "" : getText();
        // ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the glyphs on the centre line.
        float baseline = centerY * height - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(text, centerX * width, baseline, paint);
    }
}
