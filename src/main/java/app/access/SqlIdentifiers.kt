package app.access

/** Quotes a table name for SQL, doubling any quote inside it. */
class SqlIdentifiers private constructor() {
    fun quote(identifier: String): String = "\"" + identifier.replace("\"", "\"\"") + "\""

    companion object {
        @JvmStatic val instance = SqlIdentifiers()
    }
}
