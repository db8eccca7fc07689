package com.quatetix.flutter.bg;

/**
 * Event that carries only the selected profile.
 */
public final class ProfileSelectedEvent extends ProfileEvent {
   public final EmojiFontLoader profile;

   public ProfileSelectedEvent(EmojiFontLoader profile) {
      this.profile = profile;
   }
}
