/*
 * An eager singleton around Glide's memory cache. It is reached through the application context,
 * so no Activity is needed.
 */
package unnamed;

import com.bumptech.glide.Glide;

import galdevio.camera.com.commonlib.BaseApplication;

/**
 * The app's image cache: the decoded bitmaps the image loader keeps in memory.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Empties the memory cache; called on the main thread. */
    public void clear() {
        // Only memory is cleared; Glide's disk cache keeps its files.
        Glide.get(BaseApplication.appContext).clearMemory();
    }
}
