package com.renlarix.sdk.internal.bidding

/**
 * Data vendors whose use the privacy settings switch on or off.
 */
enum class Partner {
    LIVERAMP,
    NEUSTAR
}
