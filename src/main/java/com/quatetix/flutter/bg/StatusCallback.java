package com.quatetix.flutter.bg;

import com.quatetix.flutter.constant.Status;

public interface StatusCallback {
   /**
    * Receives a status already decoded from its ordinal.
    */
   void onStatusChanged(Status status);
}
