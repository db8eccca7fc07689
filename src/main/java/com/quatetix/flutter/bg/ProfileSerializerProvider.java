package com.quatetix.flutter.bg;

import kotlinx.serialization.KSerializer;

public final class ProfileSerializerProvider {
   public final KSerializer serializer() {
      // Every call returns the same shared serializer instance.
      return ConnectionTimeRecordSerializer.INSTANCE;
   }
}
