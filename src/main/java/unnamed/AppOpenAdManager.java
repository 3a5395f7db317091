/*
 * A lazy singleton kept in a public static field with no locking. release clears that field, so
 * the next getInstance builds a new object.
 */
package unnamed;

/**
 * Manager of the app-open ad. Nothing requests one in this app, so it holds no ad; release drops the
 * manager so the next getInstance starts clean.
 */
public class AppOpenAdManager {
    public static AppOpenAdManager instance;

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }
}
