/*
 * A lazy singleton with no state of its own. getInstance is not synchronized.
 */
package unnamed;

/**
 * Manager of the rewarded ad. Nothing requests one in this app, so it holds no ad; destroy drops the
 * manager so the next getInstance starts clean.
 */
public class RewardAdManager {
    public static RewardAdManager instance;

    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    public void destroy() {
        // Clears only the static reference, so a caller still holding the old object can keep
        // using it.
        instance = null;
    }
}
