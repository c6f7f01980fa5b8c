package com.renlarix.sdk.exception

/**
 * What to do with an exception that SDK code catches.
 */
enum class ExceptionHandlingStrategy {
    LogAndIgnore,
    Ignore
}
