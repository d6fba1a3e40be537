package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valtavo.support.JsonStringUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StubServerTest {
    private val server = StubServer()
    private val base = "http://127.0.0.1:${server.start()}/"
    private val client = OkHttpClient()

    @After
    fun stop() = server.stop()

    private fun get(path: String) = client.newCall(Request.Builder().url(base + path).build()).execute()

    private fun post(path: String, device: String, fields: String = ""): JsonObject {
        val json = """{"commonParam":{"uid":-1,"deviceId":"$device","phone":"Pixel"}$fields}"""
        val body = JsonStringUtil.encrypt(json).toRequestBody("application/json".toMediaType())
        val text = client.newCall(Request.Builder().url(base + path).post(body).build()).execute().body!!.string()
        return JsonParser.parseString(JsonStringUtil.decrypt(text)).asJsonObject
    }

    @Test
    fun servesTheAppFlow() {
        assertEquals(200, get("mini/health").code)
        val hosts = JsonParser.parseString(JsonStringUtil.decode(get("hosts").body!!.string())).asJsonObject
        assertEquals(base, hosts.getAsJsonArray("server_hosts")[0].asString)

        val home = post("mini/index/getHomeData", "d1")
        assertEquals(0, home["code"].asInt)
        val data = home.getAsJsonObject("data")
        assertEquals(false, data.getAsJsonObject("userBaseInfo")["isLogin"].asBoolean)
        val caUrl = data.getAsJsonObject("conf")["caDownloadUrl"].asString
        assertTrue(client.newCall(Request.Builder().url(caUrl).build()).execute().body!!.string().startsWith("-----BEGIN CERTIFICATE"))
        val free = data.getAsJsonObject("serverLocation").getAsJsonObject("free")
        assertTrue(free.getAsJsonObject("fastestHost")["isSelected"].asBoolean)

        assertEquals(0, post("mini/index/updateUserHostInfo", "d1", ""","hostInfoId":"free-sg-sgp"""")["code"].asInt)
        val list = post("mini/index/serverLocation", "d1").getAsJsonObject("data").getAsJsonObject("free")
        assertTrue(list.getAsJsonArray("hostInfoList")[1].asJsonObject["isSelected"].asBoolean)

        val user = post("mini/user/login", "d1", ""","token":"g-1"""").getAsJsonObject("data")
        assertEquals(true, user["isLogin"].asBoolean)
        assertEquals(user["uid"], post("mini/user/login", "d2", ""","token":"g-1"""").getAsJsonObject("data")["uid"])
        val other = post("mini/user/getLinkedDevice", "d1").getAsJsonObject("data").getAsJsonArray("otherDevices")
        assertEquals(1, other.size())
        val unlinkUid = other[0].asJsonObject["uid"].asLong
        assertEquals(0, post("mini/user/unlinkDevice", "d1", ""","unlinkUid":$unlinkUid""")["code"].asInt)
        assertEquals(false, post("mini/index/getHomeData", "d2").getAsJsonObject("data").getAsJsonObject("userBaseInfo")["isLogin"].asBoolean)

        val refused = post("mini/pay/checkGooglePlayOrder", "d1", ""","purchaseToken":"made-up"""")
        assertEquals(403, refused["code"].asInt)
        assertEquals(0, post("mini/feedback/inputFeedback", "d1", ""","content":"hi"""")["code"].asInt)
        assertEquals(listOf(user["uid"].asLong to "hi"), server.feedback)
        assertEquals(404, post("mini/nothing", "d1")["code"].asInt)

        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "a.png", byteArrayOf(1, 2, 3).toRequestBody("image/png".toMediaType()))
            .addFormDataPart("userName", "u").build()
        val up = client.newCall(Request.Builder().url(base + "image/pushLocalImage").post(form).build()).execute()
        val url = JsonParser.parseString(up.body!!.string()).asJsonObject.getAsJsonObject("data")["imageUrl"].asString
        assertEquals(listOf<Byte>(1, 2, 3), client.newCall(Request.Builder().url(url).build()).execute().body!!.bytes().toList())
    }
}
