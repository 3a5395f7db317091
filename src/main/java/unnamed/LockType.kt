/*
 * Two gates, and NONE is the default for entries and groups.
 */
package unnamed

/**
 * Gate on a catalogue entry or group. LOCK_WATCHADVIDEO entries open for non-pro users only
 * after a rewarded video; NONE is open to everyone.
 */
enum class LockType {
    NONE,
    LOCK_WATCHADVIDEO
}
