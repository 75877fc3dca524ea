// Stand-in for Fotoapparat's UnableToDecodeBitmapException (camera library not served by the registry).
package io.fotoapparat.exception

class UnableToDecodeBitmapException : RuntimeException("Unable to decode bitmap")
