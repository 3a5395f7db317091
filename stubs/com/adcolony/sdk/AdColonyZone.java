// Stand-in for the AdColony SDK: there is no ad server here, so every request answers "no fill"
// through the listener's onRequestNotFilled, later, on the main looper, and nothing is ever
// ready. Only a test may set AdColony.fillForTest to make requests fill.
package com.adcolony.sdk;

/**
 * No getters here, while the SDK's zone exposes its id through getZoneID.
 */
public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
