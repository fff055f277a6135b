/*
 * Response shape for a device's cameras: a data list of channel and name.
 */
package com.oblezo.commons.domain.models.camera

data class CameraResultResponse(val data: List<Camera>)

data class Camera(val channel: Int, val name: String)
