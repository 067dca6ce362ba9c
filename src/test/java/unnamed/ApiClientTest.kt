/*
 * Calls ApiClient's fetch methods against the local backend and records what their callbacks
 * receive. fetchGameWidget waits for the callback and keeps success, data and msg, so each test
 * only sets the answer and reads the result. The cases cover decoded data on code 0, failure with
 * the server's msg on a non-zero code, bodies that do not decode, an unreachable server, and
 * missing data handed on as an empty JSON object on the main thread.
 */
package unnamed

import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.bean.GameWidgetResBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test

/** ApiClient's request/response rules against the backend stand-in. */
class ApiClientTest : AppSandbox() {

    private class Answer(val success: Boolean, val data: GameWidgetResBean?, val msg: String?)

    private fun fetchGameWidget(): Answer {
        var answer: Answer? = null
        ApiClient.fetchGameWidget { success, data, _, msg -> answer = Answer(success, data, msg) }
        waitFor { answer != null }
        return answer!!
    }

    @Test
    fun successHandsOnTheDecodedData() {
        backend.answer("""{"code":0,"msg":"","data":{"voList":[{"id":7,"prdId":"p7","productName":"Seven","income":"1.5"}]}}""")
        val answer = fetchGameWidget()
        assertTrue(answer.success)
        val game = answer.data!!.voList.single()
        assertEquals("p7", game.prdId)
        assertEquals("Seven", game.productName)
        // single() also shows that the call made exactly one request, sent as a POST.
        assertTrue(backend.requests().single().startsWith("POST /"))
    }

    @Test
    fun serverErrorCodeFails() {
        backend.answer("""{"code":500,"msg":"server busy","data":null}""")
        val answer = fetchGameWidget()
        assertFalse(answer.success)
        assertNull(answer.data)
        assertEquals("server busy", answer.msg)
    }

    @Test
    fun bodyThatDoesNotDecodeFails() {
        backend.answer("""{"code":0,"msg":"","data":{"voList":"not a list"}}""")
        // Both a wrongly typed field and a non-JSON body end in failure instead of throwing.
        assertFalse(fetchGameWidget().success)
        backend.answer("<html>not json</html>")
        assertFalse(fetchGameWidget().success)
    }

    @Test
    fun unreachableBackendFails() {
        // With the server stopped no answer arrives, so the failure comes from the connection
        // itself.
        backend.stop()
        val answer = fetchGameWidget()
        assertFalse(answer.success)
        assertNull(answer.data)
    }

    @Test
    fun missingDataComesAsAnEmptyObjectOnTheMainThread() {
        backend.answer("""{"code":0,"msg":""}""")
        var data: JSONObject? = null
        var onMain = false
        ApiClient.fetchJsonPayload { _, payload, _, _ ->
            onMain = Looper.myLooper() == Looper.getMainLooper()
            data = payload
        }
        waitFor { data != null }
        assertEquals(0, data!!.length())
        assertTrue(onMain)
    }
}
