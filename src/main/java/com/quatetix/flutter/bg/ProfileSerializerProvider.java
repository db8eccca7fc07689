package com.quatetix.flutter.bg;

import serialization.Serializer;

public final class ProfileSerializerProvider {
   public final Serializer serializer() {
      // Every call returns the same shared serializer instance.
      return ConnectionTimeRecordSerializer.INSTANCE;
   }
}
