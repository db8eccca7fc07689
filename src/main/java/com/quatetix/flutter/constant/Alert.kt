package com.quatetix.flutter.constant

/**
 * The start phase that failed, reported with its message.
 */
enum class Alert {
    StartCommandServer, StartService, CreateService
}
