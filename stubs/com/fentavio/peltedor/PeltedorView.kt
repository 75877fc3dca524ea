// Stand-in for the Peltedor stories SDK (not served by the registry): the stories strip, its
// listener and the story models the app reads. No stories service is reachable, so the view keeps
// its configuration and listener, shows no stories and reports none loaded.
package com.fentavio.peltedor

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fentavio.peltedor.analytics.PeltedorEvent

class PeltedorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var peltedorInit: PeltedorInit? = null
        private set
    var peltedorListener: PeltedorListener? = null
        private set

    fun setPeltedorInit(init: PeltedorInit) {
        peltedorInit = init
    }

    fun setPeltedorListener(listener: PeltedorListener) {
        peltedorListener = listener
    }
}

/** Where a loaded story list came from. */
enum class PeltedorDataSource { Server, Cache }

/** The callbacks of a PeltedorView; each has a default that does nothing. */
interface PeltedorListener {
    fun peltedorActionClicked(peltedorView: PeltedorView, story: Story) {}

    fun peltedorEvent(
        peltedorView: PeltedorView,
        event: PeltedorEvent,
        storyGroup: StoryGroup?,
        story: Story?,
        storyComponent: StoryComponent?,
    ) {}

    fun peltedorLoaded(peltedorView: PeltedorView, storyGroupList: List<StoryGroup>, dataSource: PeltedorDataSource) {}

    fun peltedorLoadFailed(view: PeltedorView, message: String) {}

    fun peltedorStoryShown(view: PeltedorView) {}

    fun peltedorStoryDismissed(view: PeltedorView) {}

    fun peltedorStoryShowFailed(view: PeltedorView, message: String) {}

    fun peltedorUserInteracted(view: PeltedorView, group: StoryGroup, story: Story, component: StoryComponent) {}
}

enum class StoryGroupType { Default }

data class StoryGroup(
    val uniqueId: String,
    val title: String,
    val index: Int,
    val iconUrl: String?,
    val pinned: Boolean,
    val seen: Boolean,
    val type: StoryGroupType,
)

enum class StoryType { Image, Video }

data class StoryMedia(val type: StoryType, val actionUrl: String?)

data class Story(
    val uniqueId: String,
    val title: String,
    val seen: Boolean,
    val media: StoryMedia,
)

enum class StoryComponentType { PromoCode, Poll, Emoji, Quiz }

open class StoryComponent(val type: StoryComponentType)

class StoryPromoCodeComponent(val text: String) : StoryComponent(StoryComponentType.PromoCode)

class StoryPollComponent(val selectedOptionIndex: Int) : StoryComponent(StoryComponentType.Poll)

class StoryEmojiComponent(val selectedEmojiIndex: Int) : StoryComponent(StoryComponentType.Emoji)

class StoryQuizComponent(val selectedOptionIndex: Int, val rightAnswerIndex: Int?) :
    StoryComponent(StoryComponentType.Quiz)
