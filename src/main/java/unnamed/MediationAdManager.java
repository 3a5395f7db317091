/*
 * A lazy singleton with no state of its own. getInstance is not synchronized.
 */
package unnamed;

/**
 * Manager of the mediation ad. Nothing requests one in this app, so it holds no ad; destroy drops the
 * manager so the next getInstance starts clean.
 */
public class MediationAdManager {
    public static MediationAdManager instance;

    public static MediationAdManager getInstance() {
        if (instance == null) {
            instance = new MediationAdManager();
        }
        return instance;
    }

    public void destroy() {
        // Clears only the static reference, so a caller still holding the old object can keep
        // using it.
        instance = null;
    }
}
