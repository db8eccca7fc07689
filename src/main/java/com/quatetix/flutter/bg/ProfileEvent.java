package com.quatetix.flutter.bg;

/**
 * Common base type for the profile events in this package.
 */
public abstract class ProfileEvent {
}
