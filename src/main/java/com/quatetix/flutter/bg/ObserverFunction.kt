package com.quatetix.flutter.bg

/**
 * A function that FunctionObserver registers as a LiveData observer.
 */
fun interface ObserverFunction {
    fun invoke(value: Any?)
}
