/*
 * A single main-thread Handler holds at most one pending interstitial attempt. schedule removes
 * the queued Runnable before posting it, so repeated calls keep only the latest delay, and reset
 * drops that attempt. @JvmField lets Java read adManager as a plain static field.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The app's ad managers in one place: [adManager] is the banner manager, [schedule] runs the
 * interstitial's next load attempt after a delay (on the Activity its last tryShow stored),
 * [reset] cancels that attempt and [pauseAll] pauses the banner ads.
 */
object AdManagerRegistry {
    @JvmField
    val adManager: AdBannerManager = AdBannerManager.getInstance()

    private val handler = Handler(Looper.getMainLooper())
    private val nextLoad = Runnable { InterstitialAdManager.getInstance().tryShowCurrent() }

    fun schedule(delayMillis: Long) {
        handler.removeCallbacks(nextLoad)
        handler.postDelayed(nextLoad, delayMillis)
    }

    fun reset() {
        handler.removeCallbacks(nextLoad)
    }

    fun pauseAll() {
        adManager.pause()
    }
}
