package app.results

/** Result of a task run for its side effect. */
class UnitResult private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Unit = Unit
    }
}
