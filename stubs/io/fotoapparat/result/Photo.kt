// Stand-in for Fotoapparat's Photo (camera library not served by the registry): an encoded (JPEG) picture and its rotation.
package io.fotoapparat.result

class Photo(val encodedImage: ByteArray, val rotationDegrees: Int)
