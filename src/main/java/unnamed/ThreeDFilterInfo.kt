/*
 * A FilterInfo subtype that adds one mutable integer, zero until assigned.
 */
package unnamed

/**
 * A 3D (channel shift) effect; value is the effect's number.
 */
class ThreeDFilterInfo : FilterInfo() {
    var value: Int = 0
}
