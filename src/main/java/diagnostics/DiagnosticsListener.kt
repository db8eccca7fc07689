package diagnostics

import java.io.Serializable

/** Told how a baseline-profile install went. */
interface DiagnosticsListener {
    fun logCompressedProfile()

    fun onResultReceived(resultCode: Int, diagnosticCode: Serializable?)
}
