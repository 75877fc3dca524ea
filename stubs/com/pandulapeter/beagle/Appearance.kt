// Part of the Beagle stand-in (see com.pandulapeter.beagle.Beagle): the menu's look.
package com.pandulapeter.beagle

data class Appearance(val themeResourceId: Int? = null)
