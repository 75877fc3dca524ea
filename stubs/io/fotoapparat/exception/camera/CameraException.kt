// Stand-in for Fotoapparat's CameraException (camera library not served by the registry): a camera failure.
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
