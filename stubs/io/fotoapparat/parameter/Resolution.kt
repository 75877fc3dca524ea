// Stand-in for Fotoapparat's Resolution (camera library not served by the registry): a width and height in pixels.
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int)
