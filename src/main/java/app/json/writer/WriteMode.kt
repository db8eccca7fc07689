package app.json.writer

/** What a [StreamingJsonDecoder] starts reading; OBJ = a whole value. */
enum class WriteMode { OBJ }
