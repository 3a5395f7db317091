/*
 * Plain holder that AdConfigManager fills.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The ad waterfall: the items in the order they are tried, and the outer show rate (0..100) that
 * decides whether the banner's waterfall runs at all. A fresh config has no items.
 */
public class AdConfig {
    /**
     * Null until setItems; the given list is kept, not copied.
     */
    private ArrayList<AdItem> items;
    /**
     * 0 on a fresh object; AdConfigManager sets 100 when the config leaves it out.
     */
    private int showRate;

    public ArrayList<AdItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<AdItem> items) {
        this.items = items;
    }

    public int getShowRate() {
        return showRate;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }
}
