// Stand-in for the wysaid GPU image library's camera preview surface (with a frame renderer): no
// camera is opened and nothing is rendered; it keeps the filter config string it is given.
package org.wysaid.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** The camera preview filtered by a CGE config; here the config is only kept. */
public class CameraGLSurfaceViewWithFrameRender extends GLSurfaceView {
    private String filterConfig = "";

    public CameraGLSurfaceViewWithFrameRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    /** The last config string set. */
    public String getFilterConfig() {
        return filterConfig;
    }
}
