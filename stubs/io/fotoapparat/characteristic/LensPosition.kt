// Stand-in for Fotoapparat's LensPosition (camera library not served by the registry): which camera faces where.
package io.fotoapparat.characteristic

enum class LensPosition { Back, Front }
