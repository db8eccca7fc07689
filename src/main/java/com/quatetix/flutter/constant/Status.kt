package com.quatetix.flutter.constant

/**
 * The service's status. The ordinal order is what the status binder sends; the names go to Flutter.
 */
enum class Status {
    Stopped, Starting, Started, Stopping
}
