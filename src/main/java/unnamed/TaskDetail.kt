/*
 * Wraps a JSON object without reading any of it; parse gives null for a null object and a wrapper
 * otherwise.
 */
package unnamed

import org.json.JSONObject

/** The task detail part of a task reward answer, kept as the backend gives it. */
class TaskDetail(val json: JSONObject) {
    companion object {
        fun parse(json: JSONObject?): TaskDetail? = json?.let { TaskDetail(it) }
    }
}
