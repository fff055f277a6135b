/*
 * Drives the four repositories end to end over HTTP against BackendStub, turning each callback
 * into a blocking result with a ten-second cap. The companion starts one server on a free port,
 * points ThemeHelper at it and routes Sentry events into a list, all before any service is first
 * touched, since CameraService fixes its base URL on first access. BackendStub keeps its data in
 * memory for the whole run.
 */
package com.oblezo.commons.networking

import com.oblezo.commons.ThemeHelper
import com.oblezo.commons.networking.mdvr.MdvrRepository
import com.oblezo.commons.networking.notice.NoticeRepository
import com.oblezo.commons.networking.notification.NotificationRepository
import com.oblezo.commons.networking.photo.PhotoRepository
import io.sentry.Sentry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.BackendStub
import java.io.File
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Calls each job through its repository against the stand-in backend, started once on the
 * shipped data file. Marking changes that state, so no test relies on another's order.
 */
class RepositoryTest {

    companion object {
        /**
         * The path is relative to the working directory, so the tests must run from the folder
         * that holds stubs/data.json.
         */
        private val backend = BackendStub(File("stubs/data.json"))
        /**
         * Port 0 lets the OS pick a free port; the chosen one is read back for the base URL and
         * for the restart after the transport-failure test.
         */
        private val server = backend.start(0)
        /**
         * Filled by the beforeSend hook; only the transport-failure test clears and reads it.
         */
        private val captured = mutableListOf<Throwable>()

        init {
            ThemeHelper.baseUrl = "http://localhost:${server.address.port}"
            // Returning null from beforeSend drops each event after its throwable is recorded, so
            // nothing leaves the process.
            Sentry.init {
                it.dsn = "https://key@localhost/1"
                it.isSendClientReports = false
                it.setBeforeSend { event, _ -> captured.add(event.throwable!!); null }
            }
        }
    }

    private val notifications = NotificationRepository.getInstance()

    /**
     * Like call in the example, but capped at ten seconds, so a callback that never fires fails
     * the test with a TimeoutException instead of hanging; the pair keeps the success flag as well
     * as the body.
     */
    private fun <T> await(job: ((Boolean, T?) -> Unit) -> Unit): Pair<Boolean, T?> =
        CompletableFuture<Pair<Boolean, T?>>().also { f -> job { ok, body -> f.complete(ok to body) } }.get(10, TimeUnit.SECONDS)

    @Test
    fun `event types are all listed`() {
        val (ok, body) = await(notifications::fetchEventTypeList)
        assertEquals(true to listOf("overspeed", "geofence", "ignition"), ok to body!!.data.map { it.id })
    }

    @Test
    fun `notification list gives the asked page, newest first, and null bounds mean none`() {
        // BackendStub sorts notifications newest first and treats a missing or empty bound as
        // unbounded; page 2 of size 2 drops the first two and takes the next two, here n3 and n2.
        val (ok, body) = await { notifications.getNotificationList(2, 2, null, null, it) }
        assertEquals(true to listOf("n3", "n2"), ok to body!!.data.map { it.id })
    }

    @Test
    fun `notification detail is the one with that id and time`() {
        // Both the id and createdAtTs must match; BackendStub treats a createdAtTs of 0 as any
        // time.
        val (ok, body) = await { notifications.getNotificationDetail("n4", 1765000300000, it) }
        assertEquals(true to "30F-67890 over 90 km/h", ok to body!!.data.message)
    }

    @Test
    fun `mark as read gives the notification read`() {
        // Marks n2 in the server's shared state, which later tests may see.
        val (ok, body) = await { notifications.markAsRead("n2", it) }
        assertEquals(true to "n2", ok to body!!.data.id)
        assertEquals(true, body.data.read)
    }

    @Test
    fun `mark all as read gives those that were unread, and leaves none unread`() {
        val (ok, body) = await(notifications::markAllAsRead)
        // n2 may have been marked already by the test of markAsRead.
        assertEquals(true to listOf("n5", "n3"), ok to body!!.data.map { it.id } - "n2")
        assertEquals(true, body.data.all { it.read })
        // Page 1 of size 10 covers all five notifications, and empty bounds mean no time filter,
        // so every one must now be read.
        val (_, after) = await { notifications.getNotificationList(1, 10, "", "", it) }
        assertEquals(List(5) { true }, after!!.data.map { it.read })
    }

    @Test
    fun `active notices are those of the locale`() {
        // Only active notices whose locale equals the query exactly are returned.
        val (ok, body) = await { NoticeRepository.getInstance().getActiveNotices("en", it) }
        assertEquals(true to listOf("t1"), ok to body!!.data.map { it.id })
    }

    @Test
    fun `camera list is the device's, by channel`() {
        val (ok, body) = await { MdvrRepository.getInstance().getCameraList("dev1", 1, 10, it) }
        assertEquals(true to listOf("Front", "Cabin"), ok to body!!.data.map { it.name })
    }

    @Test
    fun `photo list is the device's within the time bounds, newest first`() {
        // Bounds are inclusive epoch milliseconds sent as strings; dev1's photos from
        // 1765000200000 to 1765000300000 are kept and sorted newest first.
        val (ok, body) = await { PhotoRepository.getInstance().getPhotoList("dev1", "1765000200000", "1765000300000", 1, 10, it) }
        assertEquals(true to listOf("p5", "p2"), ok to body!!.data.map { it.id })
    }

    @Test
    fun `a non-2xx answer gives false and null`() {
        // In BackendStub a time that matches no n4 and an unknown id both end in first() throwing,
        // giving 404; a blank deviceId fails require and an unparsable bound fails number, both
        // giving 400.
        assertEquals(false to null, await { notifications.getNotificationDetail("n4", 1, it) })
        assertEquals(false to null, await { notifications.markAsRead("n9", it) })
        assertEquals(false to null, await { MdvrRepository.getInstance().getCameraList(" ", 1, 10, it) })
        assertEquals(false to null, await { PhotoRepository.getInstance().getPhotoList("dev1", "today", "", 1, 10, it) })
    }

    @Test
    fun `a transport failure gives false and null, and cameras and photos report it to Sentry first`() {
        val port = server.address.port
        // stop(0) closes the listener at once, so the calls below fail to connect instead of
        // getting an HTTP status.
        server.stop(0)
        try {
            assertEquals(false to null, await(notifications::fetchEventTypeList))
            assertEquals(false to null, await { NoticeRepository.getInstance().getActiveNotices("en", it) })
            // Cleared here so that only the camera and photo failures are counted.
            captured.clear()
            assertEquals(false to null, await { MdvrRepository.getInstance().getCameraList("dev1", 1, 10, it) })
            assertEquals(1, captured.size)
            assertEquals(false to null, await { PhotoRepository.getInstance().getPhotoList("dev1", "", "", 1, 10, it) })
            // The photo failure adds a second capture, and both must be IOExceptions.
            assertEquals(2, captured.filterIsInstance<IOException>().size)
        } finally {
            // Restarts on the same port, because CameraService has already fixed its base URL; the
            // data stays in backend, marks included.
            backend.start(port)
        }
    }
}
