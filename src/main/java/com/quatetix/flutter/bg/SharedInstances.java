package com.quatetix.flutter.bg;

import com.quatetix.flutter.InstanceFactory;

import lazy.LazyValue;
import util.HexUtils;

public abstract class SharedInstances {
   /**
    * Built through HexUtils.lazy from InstanceFactory case 1.
    */
   public static final LazyValue sharedInstance = HexUtils.lazy(new InstanceFactory(1));
}
