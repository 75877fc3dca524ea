// Stand-in for Fotoapparat's lens selectors (camera library not served by the registry).
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

fun back(): LensPosition = LensPosition.Back

fun front(): LensPosition = LensPosition.Front
