/*
 * Reacts to the story widget's callbacks. Every reported event becomes one analytics record, built
 * by trackEvent from whichever group, story and component are present. An action click sends the
 * story's action URL either to the in-app navigator or out through TradingAppLauncher.openLink.
 * The only mutable state is firstLoad: it makes the first non-empty load run the optional callback
 * and then show the view, once per listener instance. The remaining overrides only call the
 * interface defaults.
 */
package app.util2

import android.view.View
import analytics.Analytics
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryEmojiComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.StoryPollComponent
import com.fentavio.peltedor.StoryPromoCodeComponent
import com.fentavio.peltedor.StoryQuizComponent
import com.fentavio.peltedor.PeltedorDataSource
import com.fentavio.peltedor.PeltedorListener
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.lanrevex.App
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.NavigatorRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * onLoadAction may be null; when it is set, it runs at most once, on the first load that has at
 * least one group.
 */
class PeltedorEventListener(val onLoadAction: (() -> Unit)? = null) : PeltedorListener, KoinComponent {
    /**
     * Resolved through Koin when first accessed, because the property uses the inject() delegate.
     */
    private val navigatorRegistry: NavigatorRegistry by inject()

    /**
     * Stays true through empty loads, so a later non-empty load can still trigger the first-load
     * work.
     */
    private var firstLoad = true

    fun trackEvent(
        event: PeltedorEvent,
        storyGroup: StoryGroup?,
        story: Story?,
        storyComponent: StoryComponent?,
    ) {
        // Absent group, story or component fields become "" so the base keys are present whatever
        // is null. Present values keep their own types: strings, ints or booleans.
        mutableMapOf(
            "event_name" to event.name,
            "event_ordinal" to event.ordinal,
            "story_group_id" to (storyGroup?.uniqueId ?: ""),
            "story_group_iconUrl" to (storyGroup?.iconUrl ?: ""),
            "story_group_index" to (storyGroup?.index ?: ""),
            "story_group_pinned" to (storyGroup?.pinned ?: ""),
            "story_group_seen" to (storyGroup?.seen ?: ""),
            "story_group_title" to (storyGroup?.title ?: ""),
            "story_group_type_name" to (storyGroup?.type?.name ?: ""),
            "story_id" to (story?.uniqueId ?: ""),
            "story_seen" to (story?.seen ?: ""),
            "story_title" to (story?.title ?: ""),
            "story_media_url" to (story?.media?.actionUrl ?: ""),
            "story_media_type_name" to (story?.media?.type?.name ?: ""),
            "story_group_seen" to (storyGroup?.seen ?: ""),
            "story_component_name" to (storyComponent?.type?.name ?: ""),
        ).apply {
            // Extra keys are added only for these four component subtypes; any other component
            // adds nothing. Poll, emoji and quiz all write the same key,
            // "story_component_selected_index".
            when (storyComponent) {
                is StoryPromoCodeComponent -> {
                    put("story_component_promo_code_text", storyComponent.text)
                }
                is StoryPollComponent -> {
                    put("story_component_selected_index", storyComponent.selectedOptionIndex)
                }
                is StoryEmojiComponent -> {
                    put("story_component_selected_index", storyComponent.selectedEmojiIndex)
                }
                is StoryQuizComponent -> {
                    put("story_component_selected_index", storyComponent.selectedOptionIndex)
                    // A missing right answer is logged as -1, so quiz records carry this key even
                    // when the index is null.
                    put("story_component_quiz_right_index", storyComponent.rightAnswerIndex ?: -1)
                }
            }
        }.run {
            // run hands the finished map in as this, so each trackEvent call produces exactly one
            // "peltedor_event" log.
            Analytics.logEvent2("peltedor_event", this)
        }
    }

    override fun peltedorActionClicked(peltedorView: PeltedorView, story: Story) {
        // If the navigator is missing or is not an AppActivityImpl, the click is ignored without
        // any message.
        val navigator = (App.navigator as? AppActivityImpl) ?: return
        // A story with no action URL does nothing.
        story.media.actionUrl?.also { link ->
            if (navigator.canHandleMenuLink(link)) {
                navigator.handleMenuLink(link)
            } else {
                // Links the navigator cannot handle leave the app; if no app can open them,
                // openLink shows an error snack.
                TradingAppLauncher.openLink(link)
            }
        }
    }

    override fun peltedorEvent(
        peltedorView: PeltedorView,
        event: PeltedorEvent,
        storyGroup: StoryGroup?,
        story: Story?,
        storyComponent: StoryComponent?,
    ) {
        super.peltedorEvent(peltedorView, event, storyGroup, story, storyComponent)
        // Tracking runs after the default handling for every event.
        trackEvent(event, storyGroup, story, storyComponent)
    }

    override fun peltedorLoadFailed(view: PeltedorView, message: String) {
        super.peltedorLoadFailed(view, message)
    }

    override fun peltedorLoaded(
        peltedorView: PeltedorView,
        storyGroupList: List<StoryGroup>,
        dataSource: PeltedorDataSource,
    ) {
        // Example: a first load with 0 groups does nothing; a second load with 3 groups runs the
        // callback and shows the view; any load after that does nothing.
        if (firstLoad && storyGroupList.isNotEmpty()) {
            firstLoad = false
            onLoadAction?.invoke()
            // The view becomes visible only after the callback has returned.
            peltedorView.visibility = View.VISIBLE
        }
    }

    override fun peltedorStoryDismissed(view: PeltedorView) {
        super.peltedorStoryDismissed(view)
    }

    override fun peltedorStoryShowFailed(view: PeltedorView, message: String) {
        super.peltedorStoryShowFailed(view, message)
    }

    override fun peltedorStoryShown(view: PeltedorView) {
        super.peltedorStoryShown(view)
    }

    override fun peltedorUserInteracted(
        view: PeltedorView,
        group: StoryGroup,
        story: Story,
        component: StoryComponent,
    ) {
        super.peltedorUserInteracted(view, group, story, component)
    }
}

/** The listener under the name the accounts screen gives it. */
typealias DefaultPeltedorListener = PeltedorEventListener
