/*
 * Stand-in for the vehicle-tracking backend, which can't be had here; not the real server.
 * It answers the eight requests of shared/API.md on the JDK's HttpServer, computing each answer
 * by the rules there from a JSON data file held in memory.
 * Run: main(port, data file); tests start it in-process with start(0).
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class BackendStub(dataFile: File) {

    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private fun items(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }
    private val notifications = items("notifications").sortedByDescending { it["createdAtTs"].asLong }

    /** Listens on the loopback address; port 0 takes a free one. */
    fun start(port: Int): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
                    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
                val (status, body) = try {
                    200 to answer(exchange.requestMethod, exchange.requestURI.path, query).toString()
                } catch (e: NoSuchElementException) {
                    404 to "{}"
                } catch (e: IllegalArgumentException) {
                    400 to "{}"
                }
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }

    /** Throws NoSuchElementException for a 404 and IllegalArgumentException for a 400. */
    @Synchronized
    fun answer(method: String, path: String, query: Map<String, String>): JsonObject {
        fun number(name: String) = query[name]?.toLongOrNull() ?: throw IllegalArgumentException(name)
        fun page(list: List<JsonObject>): List<JsonObject> {
            val pageNo = number("pageNo").toInt()
            if (pageNo == -1) return list
            val pageSize = number("pageSize").toInt()
            return list.drop((pageNo - 1) * pageSize).take(pageSize)
        }
        fun timed(list: List<JsonObject>): List<JsonObject> {
            val bound = { name: String -> if (query[name].isNullOrEmpty()) null else number(name) }
            val from = bound("timeFrom") ?: Long.MIN_VALUE
            val to = bound("timeTo") ?: Long.MAX_VALUE
            return list.filter { it["createdAtTs"].asLong in from..to }
        }
        fun ofDevice(name: String): List<JsonObject> {
            val deviceId = query["deviceId"].orEmpty()
            require(deviceId.isNotBlank()) { "deviceId" }
            return items(name).filter { it["deviceId"].asString == deviceId }
        }

        val history = "/api/notifications/v1/history"
        val found: JsonElement = when ("$method $path") {
            "GET /api/alert/event-type" -> bodyOf(page(items("eventTypes")))
            "GET $history" -> bodyOf(page(timed(notifications)))
            "PUT $history/mark_read_all" -> bodyOf(notifications.filter { !it["read"].asBoolean }.onEach { it.addProperty("read", true) })
            "GET /api/admin/notices-active" -> bodyOf(items("notices")
                .filter { it["active"].asBoolean && it["locale"].asString == query["locale"] })
            "GET /api/camera/list" -> bodyOf(page(ofDevice("cameras").sortedBy { it["channel"].asInt }))
            "GET /api/photo/history" -> bodyOf(page(timed(ofDevice("photos")).sortedByDescending { it["createdAtTs"].asLong }))
            else -> bodyOf(when {
                method == "GET" && path.startsWith("$history/") -> {
                    val createdAtTs = number("createdAtTs")
                    notifications.first {
                        it["id"].asString == path.removePrefix("$history/") &&
                            (createdAtTs == 0L || it["createdAtTs"].asLong == createdAtTs)
                    }
                }
                method == "PUT" && path.startsWith("$history/mark_read/") ->
                    notifications.first { it["id"].asString == path.removePrefix("$history/mark_read/") }
                        .apply { addProperty("read", true) }
                else -> throw NoSuchElementException(path)
            })
        }
        return JsonObject().apply { add("data", found) }
    }

    /** Drops the fields only the backend keeps: deviceId, locale, active. */
    private fun bodyOf(item: JsonObject) =
        item.deepCopy().apply { listOf("deviceId", "locale", "active").forEach { remove(it) } }

    private fun bodyOf(list: List<JsonObject>) = JsonArray().apply { list.forEach { add(bodyOf(it)) } }
}

fun main(args: Array<String>) {
    val server = BackendStub(File(args[1])).start(args[0].toInt())
    println("Backend stand-in on http://localhost:${server.address.port}")
}
