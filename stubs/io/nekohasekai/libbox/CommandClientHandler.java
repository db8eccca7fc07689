// Stand-in for libbox's CommandClientHandler: what a command client calls back with.
package io.nekohasekai.libbox;

public interface CommandClientHandler {
   void connected();

   void disconnected(String message);

   void clearLog();

   void writeLog(String message);

   void initializeClashMode(StringIterator modeList, String currentMode);

   void writeStatus(StatusMessage message);

   void writeGroups(OutboundGroupIterator groups);

   void updateClashMode(String newMode);

   void writeConnectionTime(long time);
}
