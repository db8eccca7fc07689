package app.oaid

import app.callback.OaidCallback

/** One vendor's source of the OAID. */
interface OaidProvider {
    fun isQikuSupported(): Boolean

    fun fetchOaid(callback: OaidCallback)
}
