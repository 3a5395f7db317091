// Stand-in for the AdColony SDK: there is no ad server here, so every request answers "no fill"
// through the listener's onRequestNotFilled, later, on the main looper, and nothing is ever
// ready. Only a test may set AdColony.fillForTest to make requests fill.
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(320, 50);

    private final int width;
    private final int height;

    public AdColonyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
