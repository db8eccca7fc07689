// Stand-in for libbox's CommandClientOptions: which command a CommandClient subscribes to.
package io.nekohasekai.libbox;

public final class CommandClientOptions {
   int command;

   public void setCommand(int command) {
      this.command = command;
   }
}
