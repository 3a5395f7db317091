/*
 * Publishes the application object and its context in static fields once the process starts.
 */
package galdevio.camera.com.commonlib;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps itself and its context where code without a Context of its own,
 * such as ad callbacks and the filter catalogue, can reach them.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate has run; the application context outlives any Activity.
     */
    public static Context appContext;
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
