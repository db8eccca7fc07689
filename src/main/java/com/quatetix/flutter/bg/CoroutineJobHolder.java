package com.quatetix.flutter.bg;

import kotlinx.coroutines.m_2;
import kotlinx.coroutines.v;

public final class CoroutineJobHolder extends ProfileEvent {
   public final m_2 job;

   public CoroutineJobHolder() {
      // Each holder creates its own job; holders never share one.
      this.job = v.a();
   }
}
