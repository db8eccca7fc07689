package com.quatetix.flutter.bg;

import android.net.Network;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class CoroutineJobHolder extends ProfileEvent {
   public final CompletableDeferred<Network> job;

   public CoroutineJobHolder() {
      // Each holder creates its own job; holders never share one.
      this.job = CompletableDeferredKt.CompletableDeferred((Job) null);
   }
}
