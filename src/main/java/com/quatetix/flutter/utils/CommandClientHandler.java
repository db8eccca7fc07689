package com.quatetix.flutter.utils;

import io.nekohasekai.libbox.OutboundGroup;
import io.nekohasekai.libbox.StatusMessage;

import java.util.ArrayList;

/**
 * Listener of a CommandClient: what its libbox command client reports, handed on by TaggedAdapter.
 */
public interface CommandClientHandler {
   void onLogMessage(String message);

   void onStatusMessage(StatusMessage status);

   void onGroupsUpdated(ArrayList<OutboundGroup> groups);

   /** The current mode comes first, then the modes. */
   void onModeChanged(String currentMode, ArrayList<String> modes);

   void updateClashMode(String newMode);

   void setConnectionTime(long connectionTime);
}
