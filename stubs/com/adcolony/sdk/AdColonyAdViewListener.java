// Stand-in for the AdColony SDK: there is no ad server here, so every request answers "no fill"
// through the listener's onRequestNotFilled, later, on the main looper, and nothing is ever
// ready. Only a test may set AdColony.fillForTest to make requests fill.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onClicked(AdColonyAdView ad) {
    }

    public void onClosed(AdColonyAdView ad) {
    }

    public void onLeftApplication(AdColonyAdView ad) {
    }

    public void onOpened(AdColonyAdView ad) {
    }
}
