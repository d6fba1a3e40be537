// Stands in for the app's own API server (not to be had): serves every endpoint of
// com/valtavo/q/ApiService.kt and ImageApiService.kt on 127.0.0.1 from in-memory state, with the
// home data read from home-data.json beside this file and bodies coded by JsonStringUtil.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.valtavo.support.JsonStringUtil
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date

/** [dir] holds home-data.json and the CA file; by default stubs/stubserver of the project (found from the working directory upwards). */
class StubServer(
    private val dir: File = generateSequence(File("").absoluteFile) { it.parentFile }
        .map { File(it, "stubs/stubserver") }.first { File(it, "home-data.json").isFile },
) {

    class User(val uid: Long, val isLogin: Boolean) {
        var name: String? = null
        var avatar: String? = null
        var phoneNumber: String? = null
        var email: String? = null
        var isVip = false
        var hostId: String? = null
    }

    /** A device (by the request's deviceId) is linked to one user; unlinked it falls back to its guest. */
    class Device(val id: Long, val phone: String, val created: Long, val guest: User) {
        var user = guest
    }

    private class Image(val type: String, val bytes: ByteArray)

    private class BadRequest(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val homeData = JsonParser.parseString(File(dir, "home-data.json").readText()).asJsonObject
    private var nextId = 1000L
    private val users = HashMap<String, User>()
    private val images = HashMap<String, Image>()
    val devices = LinkedHashMap<String, Device>()
    val feedback = mutableListOf<Pair<Long, String>>()
    val events = mutableListOf<JsonElement>()
    val pushTokens = HashMap<String, String>()
    val installReferrers = HashMap<String, JsonObject>()
    private var http: HttpServer? = null
    private var base = ""

    /** Binds 127.0.0.1 (port 0 = a free one) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } finally {
                ex.close()
            }
        }
        server.start()
        http = server
        base = "http://127.0.0.1:${server.address.port}/"
        return server.address.port
    }

    fun stop() {
        http?.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        when {
            ex.requestMethod == "GET" -> get(ex, path)
            path == "image/pushLocalImage" -> send(ex, 200, "application/json", gson.toJson(upload(ex)).toByteArray())
            else -> {
                val (status, reply) = try {
                    val body = JsonParser.parseString(JsonStringUtil.decrypt(ex.requestBody.readBytes().decodeToString())).asJsonObject
                    val cp = body.getAsJsonObject("commonParam") ?: throw BadRequest(400, "commonParam missing")
                    val device = devices.getOrPut(cp.str("deviceId") ?: throw BadRequest(400, "deviceId missing")) {
                        Device(nextId++, cp.str("phone") ?: "", System.currentTimeMillis(), User(nextId++, false))
                    }
                    200 to envelope(0, "success", api(path, body, device) ?: throw BadRequest(404, "unknown path: $path"))
                } catch (e: BadRequest) {
                    (if (e.code == 404) 404 else 200) to envelope(e.code, e.message ?: "", null)
                } catch (e: Exception) {
                    200 to envelope(400, "bad request: $e", null)
                }
                send(ex, status, "application/json", JsonStringUtil.encrypt(gson.toJson(reply)).toByteArray())
            }
        }
    }

    /** The answer's data for a POST endpoint, or null for an unknown path. */
    private fun api(path: String, body: JsonObject, device: Device): JsonElement? {
        val user = device.user
        return when (path) {
            "mini/index/getHomeData" -> homeData.deepCopy().apply {
                val conf = getAsJsonObject("conf")
                conf.addProperty("caDownloadUrl", base + conf.str("caDownloadUrl"))
                add("userBaseInfo", loginInfo(user))
                add("serverLocation", servers(user))
            }
            "mini/index/serverLocation" -> servers(user)
            "mini/index/updateUserHostInfo" -> {
                val id = body.str("hostInfoId")
                if (id == null || id !in hostIds()) throw BadRequest(400, "unknown host: $id")
                user.hostId = id
                JsonObject()
            }
            "mini/user/login" -> {
                val token = body.str("token")?.takeIf { it.isNotBlank() }
                    ?: body.str("facebookAccessToken")?.takeIf { it.isNotBlank() }
                    ?: throw BadRequest(400, "token missing")
                device.user = users.getOrPut(token) { User(nextId++, true).apply { name = "User $uid" } }
                loginInfo(device.user)
            }
            "mini/user/logout" -> {
                device.user = device.guest
                loginInfo(device.guest)
            }
            "mini/user/editProfile" -> {
                if (!user.isLogin) throw BadRequest(401, "not logged in")
                body.str("name")?.let { user.name = it }
                body.str("avatar")?.let { user.avatar = it }
                body.str("phoneNumber")?.let { user.phoneNumber = it }
                body.str("email")?.let { user.email = it }
                loginInfo(user)
            }
            "mini/user/getLinkedDevice" -> JsonObject().apply {
                add("myDevice", deviceInfo(device))
                add("otherDevices", JsonArray().apply {
                    devices.values.filter { it.user === user && it !== device }.forEach { add(deviceInfo(it)) }
                })
            }
            "mini/user/unlinkDevice" -> {
                val uid = body.get("unlinkUid")?.asLong
                val other = devices.values.find { it.id == uid && it.user === user && it !== device }
                    ?: throw BadRequest(400, "no linked device $uid")
                other.user = other.guest
                JsonObject()
            }
            "mini/pay/checkGooglePlayOrder", "mini/pay/checkGooglePlayProduct" -> {
                val token = body.str("purchaseToken")
                if (token == null || !isIssuedToken(token)) throw BadRequest(403, "purchase not valid")
                user.isVip = true
                loginInfo(user)
            }
            "mini/feedback/inputFeedback" -> {
                val content = body.str("content")?.takeIf { it.isNotBlank() } ?: throw BadRequest(400, "content missing")
                feedback += user.uid to content
                JsonObject()
            }
            "mini/event/uploadEvents" -> {
                val list = body.getAsJsonArray("events") ?: throw BadRequest(400, "events missing")
                synchronized(events) { list.forEach { events += it } }
                JsonObject()
            }
            "mini/pushToken/bindPushToken" -> {
                pushTokens[device.id.toString()] = body.str("token")?.takeIf { it.isNotBlank() } ?: throw BadRequest(400, "token missing")
                JsonObject()
            }
            "mini/pushToken/trackInstallReferrer" -> {
                installReferrers[device.id.toString()] = body.deepCopy().apply { remove("commonParam") }
                JsonObject()
            }
            else -> null
        }
    }

    private fun get(ex: HttpExchange, path: String) {
        val name = path.substringAfter('/')
        val file = File(dir, name)
        when {
            path == "mini/health" -> send(ex, 200, "text/plain", "ok".toByteArray())
            path == "hosts" -> send(ex, 200, "text/plain", JsonStringUtil.encodeString(gson.toJson(
                mapOf("server_hosts" to listOf(base), "update_time" to System.currentTimeMillis().toString()))).toByteArray())
            path.startsWith("ca/") && !name.contains('/') && name.endsWith(".pem") && file.isFile ->
                send(ex, 200, "application/x-pem-file", file.readBytes())
            path.startsWith("image/") && images[name] != null -> images[name]!!.let { send(ex, 200, it.type, it.bytes) }
            else -> send(ex, 404, "text/plain", "not found: $path".toByteArray())
        }
    }

    /** Multipart form (file, userName, userToken, width, height), sent without the codec. */
    private fun upload(ex: HttpExchange): JsonObject {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return envelope(400, "not a multipart form", null)
        val parts = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val type = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1)
            name to Image(type ?: "", part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
        val file = parts["file"]?.takeIf { it.bytes.isNotEmpty() } ?: return envelope(400, "file missing", null)
        val id = "img${nextId++}"
        images[id] = Image(file.type.ifEmpty { "application/octet-stream" }, file.bytes)
        val url = base + "image/" + id
        return envelope(0, "success", JsonObject().apply {
            addProperty("createTime", System.currentTimeMillis())
            parts["width"]?.let { addProperty("width", String(it.bytes).toIntOrNull()) }
            parts["height"]?.let { addProperty("height", String(it.bytes).toIntOrNull()) }
            addProperty("imageId", id)
            addProperty("imageSize", file.bytes.size)
            addProperty("imageUrl", url)
            addProperty("mediaId", id)
            addProperty("mediaSize", file.bytes.size)
            addProperty("mediaType", images[id]!!.type)
            addProperty("mediaUrl", url)
            addProperty("videoBitRate", 0)
            addProperty("videoDuration", 0f)
        })
    }

    /** The server list with the user's selected host (else the free page's first) marked. */
    private fun servers(user: User): JsonObject {
        val list = homeData.getAsJsonObject("serverLocation").deepCopy()
        val selected = user.hostId ?: hosts(list.getAsJsonObject("free")).firstOrNull()?.str("id")
        allHosts(list).forEach { it.addProperty("isSelected", it.str("id") == selected) }
        return list
    }

    /** A page's fastestHost and hostInfoList entries. */
    private fun hosts(page: JsonObject?): List<JsonObject> = if (page == null) emptyList() else
        listOfNotNull(page.getAsJsonObject("fastestHost")) + page.getAsJsonArray("hostInfoList").map { it.asJsonObject }

    private fun allHosts(list: JsonObject) = hosts(list.getAsJsonObject("faster")) + hosts(list.getAsJsonObject("free"))

    private fun hostIds() = allHosts(homeData.getAsJsonObject("serverLocation")).map { it.str("id") }

    private fun loginInfo(u: User) = JsonObject().apply {
        addProperty("uid", u.uid)
        addProperty("userCode", "U${u.uid}")
        addProperty("name", u.name)
        addProperty("avatar", u.avatar)
        addProperty("phoneNumber", u.phoneNumber)
        addProperty("email", u.email)
        addProperty("isVip", u.isVip)
        addProperty("isLogin", u.isLogin)
    }

    private fun deviceInfo(d: Device) = JsonObject().apply {
        addProperty("uid", d.id)
        addProperty("phone", d.phone)
        addProperty("formattedCreateTime", SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(d.created)))
    }

    private fun envelope(code: Int, message: String, data: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", data)
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /** Asks the billing stand-in (com.android.billingclient.api.Purchase) whether it issued the token. */
    private fun isIssuedToken(token: String) = runCatching {
        Class.forName("com.android.billingclient.api.Purchase")
            .getMethod("isIssuedToken", String::class.java).invoke(null, token) == true
    }.getOrDefault(false)
}

/** Start command: serves on 127.0.0.1:<port> (default 8080) until killed. */
fun main(args: Array<String>) {
    val port = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stub API server at http://127.0.0.1:$port/")
}
