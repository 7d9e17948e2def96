package app.access

/** One cached row of a [PageCache] table: its JSON, its total and its link id. */
data class PageRecord(val json: org.json.JSONObject, val total: Int, val linkId: String)
