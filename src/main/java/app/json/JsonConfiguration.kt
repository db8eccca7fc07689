package app.json

import kotlinx.serialization.json.ClassDiscriminatorMode

/** Settings of a [Json], in the order [Json.Default] passes them. */
class JsonConfiguration(
    val encodeDefaults: Boolean,
    val ignoreUnknownKeys: Boolean,
    val isLenient: Boolean,
    val allowStructuredMapKeys: Boolean,
    val prettyPrint: Boolean,
    val explicitNulls: Boolean,
    val prettyPrintIndent: String,
    val coerceInputValues: Boolean,
    val useArrayPolymorphism: Boolean,
    val classDiscriminator: String,
    val allowSpecialFloatingPointValues: Boolean,
    val useAlternativeNames: Boolean,
    val decodeEnumsCaseInsensitive: Boolean,
    val allowTrailingComma: Boolean,
    /** Comments in the input are skipped (the pooled lexer) when set. */
    val useBufferedLexer: Boolean,
    val classDiscriminatorMode: ClassDiscriminatorMode
)
