/*
 * A plain TextView subclass with only the Context and AttributeSet constructor.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's text label. */
public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
