// Stand-in for the Peltedor stories SDK (not served by the registry): the options of the stories
// strip that the app's styling holds. Plain values; no stories service is reachable.
package com.fentavio.peltedor

/** How big the strip draws each story group. */
enum class StoryGroupSize { Large, Small, Custom }

/** How a story group's icon border is animated. */
enum class StoryGroupAnimation { BorderRotation }

/** The reading direction of the strip and the player. */
enum class PeltedorLayoutDirection { LTR, RTL }
