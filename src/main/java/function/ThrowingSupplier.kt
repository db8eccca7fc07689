package function

/** A task or lazy initializer that gives one value and may throw. */
interface ThrowingSupplier : () -> Any?
