// Stand-in for the wysaid GPU image library's (android-gpuimage-plus) photo surface: it keeps the
// bitmap and the filter config string it is given; no GL rendering happens here.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** Shows one photo through a CGE filter config; here the photo and the config are only kept. */
public class ImageGLSurfaceView extends GLSurfaceView {
    private Bitmap imageBitmap;
    private String filterConfig = "";

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    /** The last config string set. */
    public String getFilterConfig() {
        return filterConfig;
    }
}
