/*
 * Rebuilds parcelled objects for a group of key-value, media-session, result-receiver, profile and
 * activity-result types, with the constructor's kind number choosing the type. createFromParcel
 * reads fields in the same order as each type's writer, and newArray returns an array typed to
 * match the same kind. Kinds 0 to 13 have their own branch, and any other value falls back to
 * ParcelImpl in both methods, so one instance yields objects and arrays of one type.
 */
package app.storage

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl
import app.ipc.ResultReceiverBinder
import app.ipc.ResultReceiverProxy
import app.ipc.ResultReceiverStub
import com.quatetix.flutter.database.Profile
import com.quatetix.flutter.database.TypedProfile
import com.quatetix.flutter.database.preference.KeyValueEntity

// Creator shared by several parcelable types; kind selects the type.
class ParcelableFactory(@JvmField val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Fields must be read in exactly the order they were written; a mismatch shifts every later
     * read.
     */
    override fun createFromParcel(source: Parcel): Any? {
        return when (kind) {
            0 -> {
                val e = KeyValueEntity()
                // Key, value type and byte value are read in that order, and a null key or byte
                // array throws NullPointerException from the not-null assertion.
                e.key = source.readString()!!
                e.valueType = source.readInt()
                e.value = source.createByteArray()!!
                e
            }
            1 -> MediaItem(source)
            2 -> {
                // Reads a framework MediaDescription and copies its fields into a
                // MediaDescriptionCompat, returning null when the creator yields null.
                val wrapper = MediaDescription.CREATOR.createFromParcel(source)
                if (wrapper != null) {
                    val descFw = wrapper as MediaDescription
                    val mediaId = descFw.mediaId
                    val title = descFw.title
                    val subtitle = descFw.subtitle
                    val description = descFw.description
                    val icon = descFw.iconBitmap
                    val iconUri = descFw.iconUri
                    var extras = descFw.extras
                    var mediaUri: Uri? = null
                    // The class loader is set before getParcelable so the stored Uri can be
                    // unparcelled from the extras.
                    if (extras != null) {
                        extras.classLoader = android.support.v4.media.session.MediaSessionCompat::class.java.classLoader
                        mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
                    }
                    // Extras holding exactly the media URI and the null-bundle flag become null,
                    // so {MEDIA_URI, NULL_BUNDLE_FLAG} gives null extras, while {MEDIA_URI, other}
                    // keeps {other} after both keys are removed.
                    if (mediaUri != null) {
                        if (!extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") ||
                            extras.size() != 2
                        ) {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        } else {
                            extras = null
                        }
                    }
                    // When the extras carry no URI, SDK 23 and later fall back to the framework
                    // description's own media URI.
                    if (mediaUri == null) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            mediaUri = descFw.mediaUri
                        }
                    }
                    val result = MediaDescriptionCompat(mediaId, title, subtitle, description, icon, iconUri, extras, mediaUri)
                    result.mDescriptionFramework = wrapper
                    result
                } else {
                    null
                }
            }
            3 -> MediaMetadataCompat(source)
            4 -> {
                // The rating style int is read before the float rating value.
                val ratingStyle = source.readInt()
                val rating = source.readFloat()
                RatingCompat(ratingStyle, rating)
            }
            5 -> QueueItem(source)
            6 -> {
                val rw = ResultReceiverWrapper()
                // The receiver is rebuilt through the framework ResultReceiver creator and stored
                // in the wrapper.
                rw.mResultReceiver = android.os.ResultReceiver.CREATOR.createFromParcel(source)
                rw
            }
            7 -> {
                // A null class loader makes readParcelable use the default loader for the nested
                // token.
                val token = source.readParcelable<Parcelable>(null)
                Token(token)
            }
            8 -> {
                val info = ParcelableVolumeInfo()
                // The fields are read in the order the writer uses.
                info.volumeType = source.readInt()
                info.controlType = source.readInt()
                info.maxVolume = source.readInt()
                info.currentVolume = source.readInt()
                info.audioStream = source.readInt()
                info
            }
            9 -> PlaybackStateCompat(source)
            10 -> {
                // Reads the two timestamps, then the name, then the typed profile, which is
                // resolved with Profile's class loader; a null name or profile throws.
                val createdAt = source.readLong()
                val updatedAt = source.readLong()
                val name = source.readString()!!
                val typedProfile = source.readParcelable<TypedProfile>(Profile::class.java.classLoader)!!
                val p = Profile()
                p.createdAt = createdAt
                p.updatedAt = updatedAt
                p.name = name
                p.typedProfile = typedProfile
                p
            }
            11 -> {
                val rr = android.support.v4.os.ResultReceiver()
                // A null binder leaves the receiver's mReceiver null.
                val token = source.readStrongBinder()
                // Reading the stub's static field loads the stub class.
                ResultReceiverStub.transactionCode
                rr.mReceiver = if (token == null) null else {
                    // In the same process, the local interface is used directly; otherwise a proxy
                    // wraps the remote binder.
                    val iface = token.queryLocalInterface(ResultReceiverBinder.descriptor)
                    if (iface != null && iface is ResultReceiverBinder) iface
                    else {
                        val p = ResultReceiverProxy()
                        p.remote = token
                        p
                    }
                }
                rr
            }
            12 -> ActivityResult(source)
            13 -> {
                // The sender is required and the fill-in intent may be null, followed by the flag
                // mask and flag values.
                val intentSender = source.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val fillInIntent = source.readParcelable<Intent?>(Intent::class.java.classLoader)
                val flagsMask = source.readInt()
                val flagsValues = source.readInt()
                IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues)
            }
            else -> ParcelImpl.CREATOR.createFromParcel(source)
        }
    }

    /**
     * Each kind returns an array whose runtime element type matches what createFromParcel builds
     * for it; for example, kind 10 gives a Profile array, and unknown kinds give ParcelImpl
     * arrays.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<KeyValueEntity>(size) as Array<Any?>
            1 -> arrayOfNulls<MediaItem>(size) as Array<Any?>
            2 -> arrayOfNulls<MediaDescriptionCompat>(size) as Array<Any?>
            3 -> arrayOfNulls<MediaMetadataCompat>(size) as Array<Any?>
            4 -> arrayOfNulls<RatingCompat>(size) as Array<Any?>
            5 -> arrayOfNulls<QueueItem>(size) as Array<Any?>
            6 -> arrayOfNulls<ResultReceiverWrapper>(size) as Array<Any?>
            7 -> arrayOfNulls<Token>(size) as Array<Any?>
            8 -> arrayOfNulls<ParcelableVolumeInfo>(size) as Array<Any?>
            9 -> arrayOfNulls<PlaybackStateCompat>(size) as Array<Any?>
            10 -> arrayOfNulls<Profile>(size) as Array<Any?>
            11 -> arrayOfNulls<android.support.v4.os.ResultReceiver>(size) as Array<Any?>
            12 -> arrayOfNulls<ActivityResult>(size) as Array<Any?>
            13 -> arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
            else -> arrayOfNulls<ParcelImpl>(size) as Array<Any?>
        }
    }
}
