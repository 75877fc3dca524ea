// Stand-in for the Peltedor stories SDK's analytics events (the SDK is not served by the registry).
package com.fentavio.peltedor.analytics

/** What happened in the stories strip: a story opened or closed, its action or a component used. */
enum class PeltedorEvent {
    StoryOpened,
    StoryClosed,
    StoryActionClicked,
    StoryInteracted,
}
