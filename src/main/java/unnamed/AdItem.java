/*
 * Mutable bean that AdConfigManager builds from one JSON entry.
 */
package unnamed;

/**
 * One entry of the ad waterfall: the network name, the chance in 0..100 that it is tried
 * (100, always, unless the config says otherwise) and, for the house banner, its image and target.
 */
public class AdItem {
    private String name;
    /**
     * Starts at 100, matching the parser's default for a missing rate.
     */
    private int rate = 100;
    private String imageUrl;
    private String clickUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
