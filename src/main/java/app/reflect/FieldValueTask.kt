package app.reflect

import java.lang.reflect.Field
import org.json.JSONObject

/** Writes [field] of [info] into [detail] under the field's name, as text; null removes the key. */
class FieldValueTask(val field: Field, val info: Any, val detail: JSONObject) : () -> Any? {

    override fun invoke(): Any? {
        field.isAccessible = true
        return detail.put(field.name, field.get(info)?.toString())
    }
}
