/*
 * Shows a webinar series passed in as a serialized Item: its HTML title, the list of its webinars,
 * speaker cards with collapsible descriptions and a horizontal list of bonuses. The view model's
 * participation flow feeds subscription results into the webinar adapter, and its latest value is
 * handed to the details screen when a webinar is opened. Swipe gestures drive a MotionLayout, and
 * the fragment records whether the last completed transition ended in the expanded state. Webinar,
 * notify and bonus clicks send analytics events before they navigate or subscribe. The Picasso
 * instance is built lazily and is shut down in onDestroy only if it was ever built.
 */
package app.serieslist

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.MotionDetailBinding
import app.ui.binding.QuoteItemBinding
import app.education.ui.BonusesAdapter
import app.education.ui.WebinarAdapter
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources.ViewIds
import app.koin.Qualifier
import app.screens.base.BaseMvvmFragment
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.getDimensionPixelSize2
import app.util2.getString6
import app.util2.setRoundedOutline
import app.util2.showChildFragment
import app.util2.EndOffsetDecoration
import app.webinar.BonusesInfoFragment
import app.webinar.ListTagHandler
import video.details.DetailsVideoContentFragment
import com.lanrevex.network.api.models.education.Bonuses
import com.lanrevex.network.api.models.education.Item
import com.lanrevex.network.api.models.education.Speaker
import com.lanrevex.network.api.models.education.Status
import com.squareup.picasso.Picasso
import org.koin.core.component.inject
import app.serieslist.SwipeTouchListener
import java.util.Locale

/**
 * The fragment is the listener for both adapters it creates, so row clicks come back to
 * onWebinarClicked, onNotifyRequested and onBonusClick.
 */
class SeriesListFragment : BaseMvvmFragment<SeriesListViewModel, MotionDetailBinding>(
    SeriesListViewModel::class,
    MotionDetailBinding::inflate
),
    WebinarAdapter.WebinarListener,
    BonusesAdapter.BonusClickListener {

    /**
     * Koin supplies the builder under the authorized qualifier, and it becomes a Picasso instance
     * only on first use.
     */
    private val imageLoaderProvider: Picasso.Builder by inject(Qualifier.AuthorizedPicassoBuilderQualifier)

    /**
     * This is kept as a Lazy object rather than only a delegate, so onDestroy can check
     * isInitialized instead of building an instance just to shut it down.
     */
    private val imageLoaderLazy = lazy { imageLoaderProvider.build() }
    private val imageLoader: Picasso by imageLoaderLazy

    override fun onDestroy() {
        // If no speaker avatar was ever loaded, no Picasso instance exists and nothing is shut
        // down.
        if (imageLoaderLazy.isInitialized()) {
            imageLoaderLazy.value.shutdown()
        }
        super.onDestroy()
    }

    companion object Factory {

        fun newInstance(item: Item) = SeriesListFragment().apply {
            arguments = Bundle().apply {
                // This key must match the one seriesItem reads back, and the arguments survive
                // fragment recreation.
                putSerializable("webinars_series", item)
            }
        }
    }

    /**
     * The item is read once, on first access. API 33 and later use the typed getSerializable,
     * older versions cast with as?, and both paths throw IllegalArgumentException when the key is
     * missing or holds another type.
     */
    private val seriesItem: Item by lazy {
        with(requireArguments()) {
            @Suppress("DEPRECATION")
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("webinars_series", Item::class.java)
            } else {
                getSerializable("webinars_series") as? Item
            })
                ?: throw IllegalArgumentException("No video content was passed")
        }
    }

    /**
     * This is true only after a transition completes at expandedState, and the swipe handler uses
     * it to pick which end to animate to.
     */
    private var isExpanded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The toolbar is set up before the base class inflates the layout, and its account view is
        // hidden on this screen.
        toolbar?.apply {
            setTitle(getString(ResourceIds.webinar_list_title))
            setNavigationMode(true)
            getToolbarAccount()?.isGone = true
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Participation is requested here, and its results arrive through participationFlow in the
        // collector below.
        viewModel.fetchParticipation()

        val adapter = WebinarAdapter(this)
        adapter.submitList(seriesItem.webinars)

        with(binding) {
            // The title is HTML, and a null title leaves the text empty.
            fourthText.text = seriesItem.title?.let {
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            setupSpeakers(seriesItem.speakers)
            setupBonuses(seriesItem.bonuses.orEmpty())

            secondaryList.layoutManager = LinearLayoutManager(requireContext())
            secondaryList.adapter = adapter

            // When a swipe starts, the motion re-targets its current state: the end if expanded,
            // otherwise the start. A finished swipe then goes to the end, and a cancelled one
            // returns to the start.
            constraint.setOnTouchListener(object : SwipeTouchListener(requireContext()) {

                override fun onSwipeStart() {
                    if (isExpanded) {
                        motion.transitionToEnd()
                    } else {
                        motion.transitionToStart()
                    }
                }

                override fun onSwipeEnd() {
                    motion.transitionToEnd()
                }

                override fun onSwipeCancel() {
                    motion.transitionToStart()
                }
            })

            motion.addTransitionListener(object : MotionLayout.TransitionListener {

                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

                }

                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    // Any other completed state, including the start, clears the flag.
                    isExpanded = currentId == ViewIds.expandedState
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
        }

        // Each emission first adds the subscription results when they are present. It then redraws
        // the whole list even when the result is null, because the adapter's data changed outside
        // submitList.
        collectFlow(viewModel.participationFlow) {
            it?.result?.let {
                adapter.addSubscribes(it)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onWebinarClicked(tag: String?) {
        // A null tag matches a webinar whose tag is null. With no match, item is null and every
        // item field in the analytics map is sent as null.
        val item = seriesItem.webinars?.firstOrNull {
            it.tag == tag
        }

        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.VIEW,
            "video_item",
            mapOf(
                "slug" to item?.webinarEventSlug,
                "tag" to item?.tag,
                "videoId" to item?.videoID,
                "type" to seriesItem.type.toString().lowercase(Locale.ROOT)
            )
        )

        // Navigation happens only when a base activity is present, and the latest participation
        // value, which may be null, is passed to the details screen.
        baseActivity?.let {
            it.openFragment(
                DetailsVideoContentFragment.newInstance(
                    seriesItem,
                    tag,
                    viewModel.participationFlow.value
                ),
                DetailsVideoContentFragment::class.java.simpleName
            )
        }
    }

    override fun onNotifyRequested(tag: String) {
        // The analytics event is sent before the view model is asked to subscribe to this tag.
        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "notify_item",
            mapOf(
                "slug" to seriesItem.slug,
                "tag" to tag
            )
        )

        viewModel.subscribeToWebinar(tag)
    }

    /**
     * The expand icon and the speaker name both toggle the same description, and the clicked view
     * argument is not used.
     */
    private fun onSpeakerMoreClicked(speakerView: QuoteItemBinding, view: View) {
        toggleSpeakerDescription(speakerView)
    }

    private fun onSpeakerNameClicked(speakerView: QuoteItemBinding, view: View) {
        toggleSpeakerDescription(speakerView)
    }

    private fun setupSpeakers(speakers: List<Speaker>?) {
        // The heading is singular only for exactly one speaker. A null or empty list gets the
        // plural heading and no cards.
        if (speakers?.size == 1) {
            binding.thirdText.text = getString6(ResourceIds.speaker_title)
        } else {
            binding.thirdText.text = getString6(ResourceIds.speakers_title)
        }

        speakers?.forEach { speaker ->
            val speakerView = QuoteItemBinding.inflate(layoutInflater, binding.linear, false)

            // The avatar URL is the media base URL joined with the speaker's path, and the image
            // view gets a rounded outline with 20 passed to setRoundedOutline.
            imageLoader.load(AppConfig2.mediaUrl + speaker.avatarPath).into(speakerView.rightIcon)
            speakerView.rightIcon.setRoundedOutline(20)

            speakerView.leftIcon.setOnClickListener {
                onSpeakerMoreClicked(speakerView, it)
            }
            speakerView.bottomLabel.text = speaker.name
            // On Android N and later the description is rendered with bullet support and fully
            // trimmed. Older versions use HtmlCompat with ListTagHandler and strip only trailing
            // newlines.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                speakerView.topLabel.text = ListTagHandler.fromHtmlWithBullets(
                    speaker.description,
                    getDimensionPixelSize2(DrawableIds.margin_2dp)
                )
                    .trim()
            } else {
                speakerView.topLabel.text = speaker.description?.let {
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT, null, ListTagHandler())
                }
                    ?.trimEnd('\n')
            }

            // Only a non-empty description shows the expand icon and makes the name clickable.
            // Otherwise the name listener is cleared, while the hidden icon keeps its listener.
            if (speaker.description?.isNotEmpty() == true) {
                speakerView.leftIcon.isVisible = true
                speakerView.bottomLabel.setOnClickListener {
                    onSpeakerNameClicked(speakerView, it)
                }
            } else {
                speakerView.leftIcon.isVisible = false
                speakerView.bottomLabel.setOnClickListener(null)
            }

            binding.linear.addView(speakerView.root)
        }
    }

    private fun setupBonuses(bonusesList: List<Bonuses>) {
        val adapter = BonusesAdapter(this)
        adapter.submitList(bonusesList as MutableList<Bonuses>)

        binding.list.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding.list.adapter = adapter

        binding.list.addItemDecoration(
            EndOffsetDecoration(getDimensionPixelSize2(DrawableIds.margin_dash8dp))
        )

        // The heading and the list show only when there is at least one bonus and the series is
        // not FINISHED. Failing either condition hides both.
        if (bonusesList.isNotEmpty() &&
            seriesItem.status != Status.FINISHED
        ) {
            binding.secondText.isVisible = true
            binding.list.isVisible = true
        } else {
            binding.secondText.isVisible = false
            binding.list.isVisible = false
        }
    }

    override fun onBonusClick(bonus: Bonuses) {
        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.VIEW,
            "bonus_item",
            mapOf(
                "slug" to bonus.webinarEventSlug,
                "bonusSlug" to bonus.bonusSlug,
                "type" to seriesItem.type.toString().lowercase(Locale.ROOT)
            )
        )

        // Bonus details open as a child fragment of this screen rather than through the activity.
        showChildFragment(
            BonusesInfoFragment.newInstance(bonus),
            BonusesInfoFragment::class.java.simpleName
        )
    }

    private fun toggleSpeakerDescription(vBinding: QuoteItemBinding) {
        // The target angle is chosen from the visibility before it flips. A visible description
        // rotates the icon to 180 as it hides, and a hidden one rotates it to 0 as it shows.
        vBinding.leftIcon.animate().rotation(
            if (vBinding.topLabel.isVisible) 180f else 0f
        )
            .start()

        vBinding.topLabel.apply {
            isVisible = !isVisible
        }
    }
}
