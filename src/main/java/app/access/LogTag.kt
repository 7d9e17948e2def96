package app.access

/** An Android log tag: at most 23 characters, the end of the logger's name. */
class LogTag(name: String) {
    val value: String = name.takeLast(23)
}
