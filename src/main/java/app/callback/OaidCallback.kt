package app.callback

/** Receives the OAID, or why it could not be read. */
interface OaidCallback {
    fun onOaidReceived(oaid: String)

    fun onOaidFailed(error: Exception)
}
