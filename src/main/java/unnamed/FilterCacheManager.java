/*
 * An eager singleton around one insertion-ordered set. cache is synchronized, so several threads
 * can add at once, and the set drops duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide record of the filter images to keep ready (asset-relative paths, each once, in
 * the order they were handed in).
 */
public class FilterCacheManager {
    private static final FilterCacheManager INSTANCE = new FilterCacheManager();

    final Set<String> cachedPaths = new LinkedHashSet<>();

    private FilterCacheManager() {
    }

    public static FilterCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the given images; ones already held are kept once.
     */
    public synchronized void cache(List<String> items) {
        // A null list throws a NullPointerException from addAll.
        cachedPaths.addAll(items);
    }
}
