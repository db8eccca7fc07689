/*
 * Round-trips ConnectionTimeRecord lists through Json.Default and checks the exact error for
 * trailing input. It also checks the exact text from a pretty-printing Json built from a
 * positional JsonConfiguration. The second test checks that a repeat encode borrows and returns
 * the same pooled char array instead of growing PoolHolder's pool.
 */
package app.json

import app.dialog.DialogBuilder
import app.json.writer.PoolHolder
import com.quatetix.flutter.bg.ConnectionTimeRecord
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.modules.EmptySerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonTest {
    /**
     * One list serializer is shared by both tests, so the encode and decode paths are the same
     * ones the pool test measures.
     */
    private val records = ListSerializer(ConnectionTimeRecord.serializer())
    /**
     * The second record, built through the four-argument constructor, holds a quote and a newline,
     * so the round trip covers string escaping as well as plain values.
     */
    private val list = arrayListOf(ConnectionTimeRecord(5L, "2024-05-01T10:00:00Z", 3), ConnectionTimeRecord("a\"b\n", 7L, "", 4))

    @Test
    fun decodeAndEncode() {
        val text = Json.Default.encodeToString(records, list)
        assertEquals(list, Json.Default.decodeFromString(records, text))
        val e = assertThrows(SerializationException::class.java) {
            // "[1]x" is a complete array followed by an extra character, so decoding must reject
            // it instead of stopping after the array.
            Json.Default.decodeFromString(ListSerializer(Int.serializer()), "[1]x")
        }
        assertTrue(e.message!!, e.message!!.contains("Expected EOF after parsing, but had ] instead"))

        // The expected text below shows what these flags produce: one key per line, indented by
        // the two-space string.
        val pretty = object : Json(
            JsonConfiguration(false, false, false, false, true, true, "  ", false, false, "type", false, true, false, false, false,
                ClassDiscriminatorMode.POLYMORPHIC), EmptySerializersModule()
        ) {}
        assertEquals(
            "[\n  {\n    \"started_at\": \"x\",\n    \"duration\": 1,\n    \"reported_at\": \"\",\n    \"user_node\": 2\n  }\n]",
            pretty.encodeToString(records, arrayListOf(ConnectionTimeRecord(1L, "x", 2)))
        )
        // An empty list prints as "[]" with no line breaks, even with pretty printing on.
        assertEquals("[]", pretty.encodeToString(records, ArrayList<ConnectionTimeRecord>()))
    }

    @Test
    fun recycledBufferIsReused() {
        // The first encode makes sure the pool holds at least one array before its size and last
        // entry are read.
        Json.Default.encodeToString(records, list)
        val pool = PoolHolder.instance
        val count = pool.arrays.size
        val buffer = pool.arrays.last()
        Json.Default.encodeToString(records, list)
        // The second encode must take that same array and give it back, leaving both the last
        // entry and the count unchanged.
        assertSame(buffer, pool.arrays.last())
        assertEquals(count, pool.arrays.size)
        assertEquals("ab", DialogBuilder().apply { append("a"); append("b") }.toString())
    }
}
