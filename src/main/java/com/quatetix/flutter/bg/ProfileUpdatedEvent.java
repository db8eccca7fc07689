package com.quatetix.flutter.bg;

import com.quatetix.flutter.InstanceFactory;

/**
 * Event that carries a profile together with its settings.
 */
public final class ProfileUpdatedEvent extends ProfileEvent {
   public final EmojiFontLoader profile;
   public final InstanceFactory settings;

   public ProfileUpdatedEvent(EmojiFontLoader profile, InstanceFactory settings) {
      this.profile = profile;
      this.settings = settings;
   }
}
