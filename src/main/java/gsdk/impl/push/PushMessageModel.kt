package gsdk.impl.push

import org.json.JSONObject

/**
 * One push message as the push SDK hands it on: its id, the URL it opens (payload), the extra
 * text it carries (source) and the whole message (extra).
 */
class PushMessageModel(
    @JvmField val id: Long,
    @JvmField val payload: String?,
    @JvmField val source: String?,
    @JvmField val extra: JSONObject?
) {
    override fun toString() = "WriteStream(id=$id, payload=$payload, source=$source, extra=$extra)"
}
