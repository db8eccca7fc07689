package com.quatetix.flutter.bg;

import androidx.lifecycle.Observer;

/**
 * Wraps a function so it can be registered as a LiveData observer.
 */
public final class FunctionObserver implements Observer {
   public final ObserverFunction function;

   public FunctionObserver(ObserverFunction function) {
      this.function = function;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }

   /**
    * Two wrappers of the same function compare equal, so a fresh wrapper can match and remove an
    * earlier registration.
    */
   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof Observer)) {
         return false;
      } else if (!(other instanceof FunctionObserver)) {
         return false;
      } else {
         ObserverFunction otherFunction = ((FunctionObserver)other).function;
         return this.function.equals(otherFunction);
      }
   }

   @Override
   public final int hashCode() {
      return this.function.hashCode();
   }
}
