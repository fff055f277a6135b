/*
 * Calls every job through the repositories, as a user of the library would, and prints each
 * (success, body). Arguments: base URL, device id, locale.
 */
package example

import com.oblezo.commons.ThemeHelper
import com.oblezo.commons.networking.mdvr.MdvrRepository
import com.oblezo.commons.networking.notice.NoticeRepository
import com.oblezo.commons.networking.notification.NotificationRepository
import com.oblezo.commons.networking.photo.PhotoRepository
import java.util.concurrent.CompletableFuture
import kotlin.system.exitProcess

/** Starts one job and waits for its callback, then prints what it got. */
fun <T> call(name: String, job: ((Boolean, T?) -> Unit) -> Unit): T? {
    // Whatever thread runs the callback, get() blocks until it completes the future, so each call
    // finishes before the next starts; a callback that never fires blocks forever.
    val result = CompletableFuture<Pair<Boolean, T?>>()
    job { success, body -> result.complete(success to body) }
    return result.get().also { println("$name: $it") }.second
}

fun main(args: Array<String>) {
    // Destructuring reads args[0] to args[2], so fewer than three arguments throw
    // ArrayIndexOutOfBoundsException before any request is made.
    val (baseUrl, deviceId, locale) = args
    // Must come before any service is first touched; CameraService, for one, reads the base URL
    // only once.
    ThemeHelper.baseUrl = baseUrl
    val notifications = NotificationRepository.getInstance()

    call("event types", notifications::fetchEventTypeList)
    // Page 1 with page size 2; its first notification, if any, drives the detail and mark-read
    // calls below, which are skipped when no notification came back.
    val first = call("notifications, page 1") { notifications.getNotificationList(1, 2, onResult = it) }?.data?.firstOrNull()
    call("notifications, page 2") { notifications.getNotificationList(2, 2, onResult = it) }
    if (first != null) {
        call("detail of ${first.id}") { notifications.getNotificationDetail(first.id, first.createdAtTs, it) }
        call("mark ${first.id} read") { notifications.markAsRead(first.id, it) }
    }
    call("mark all read", notifications::markAllAsRead)
    call("notices ($locale)") { NoticeRepository.getInstance().getActiveNotices(locale, it) }
    call("cameras of $deviceId") { MdvrRepository.getInstance().getCameraList(deviceId, 1, 10, it) }
    call("photos of $deviceId") { PhotoRepository.getInstance().getPhotoList(deviceId, "", "", 1, 10, it) }
    exitProcess(0)
}
