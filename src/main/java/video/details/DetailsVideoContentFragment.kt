/*
 * Shows one video content item and its webinars: a player or an upcoming-webinar preview, title,
 * date, speakers, description, bonuses, a notify button and a series list that switches the
 * selected webinar. The selection is the shared selectedTag, first resolved from the arguments and
 * later changed by clicks on the series list; every rebinding finds the webinar by that tag. The
 * view model supplies the player views, the subscription list and the fullscreen flag through
 * flows. The fragment re-renders on subscription and fullscreen changes, and fullscreen also
 * drives orientation, system bars and a back-press callback.
 */
package video.details

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.education.ui.BonusesAdapter
import app.education.ui.WebinarAdapter
import app.education.ui.WebinarSeparatorDecoration
import com.squareup.picasso.Picasso
import app.util2.hideKeyboard
import app.koin.Qualifier
import app.resources2.R
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentDetailsVideoContentBinding
import app.ui.binding.QuoteItemBinding
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.EndOffsetDecoration
import app.util2.InteractionEvent
import app.util2.currentTimeSeconds
import app.util2.getDimensionPixelSize
import app.util2.getStringCompat
import app.util2.setRoundedOutline
import app.util2.showChildFragment
import app.webinar.BonusesInfoFragment
import app.webinar.ListTagHandler
import app.webinar.WebinarActions
import com.lanrevex.network.api.models.education.Bonuses
import com.lanrevex.network.api.models.education.Item
import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.Speaker
import com.lanrevex.network.api.models.education.Status
import com.lanrevex.network.api.models.education.Subscribes
import com.lanrevex.network.api.models.education.Webinar
import com.lanrevex.network.api.models.education.request.Category
import org.koin.core.component.inject
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The lint suppression is needed because setLandscape and setPortrait force a fixed activity
 * orientation.
 */
@SuppressLint("SourceLockedOrientationActivity")
class DetailsVideoContentFragment : BaseMvvmFragment<DetailsVideoContentViewModel, FragmentDetailsVideoContentBinding>(
    DetailsVideoContentViewModel::class, FragmentDetailsVideoContentBinding::inflate
), WebinarAdapter.WebinarListener, BonusesAdapter.BonusClickListener, WebinarActions {

    override val screenName = "details_video_content_screen"

    /**
     * A builder, not a Picasso instance; every image load below calls build() on it first.
     */
    private val imageLoader: Picasso.Builder by inject(qualifier = Qualifier.AuthorizedPicassoBuilderQualifier)
    /**
     * Read once, on first access, from the "video_content" argument; a missing argument throws
     * IllegalArgumentException, so newInstance is the expected way to create this fragment.
     */
    private val videoContent: Item by lazy {
        requireArguments().getAs("video_content")
            ?: throw IllegalArgumentException("No video content was passed")
    }
    /**
     * Tag of the webinar currently shown; notify clicks, series numbering, analytics and the
     * subscription collector all read it.
     */
    private var selectedTag: String? = ""
    /**
     * Optional, so a missing "subscribes_list" argument just yields null.
     */
    private val participation: Participation? by lazy { requireArguments().getAs("subscribes_list") }

    /**
     * resolveWebinar also assigns selectedTag here, so the tag is set before the view model is
     * built; onViewCreated resolves it again from the same arguments.
     */
    override fun createViewModel(arguments: Bundle): DetailsVideoContentViewModel {
        val selectedWebinar = resolveWebinar()
        return DetailsVideoContentViewModel(selectedWebinar)
    }

    /**
     * Logs the click together with the current tag and the content type in lower case, then opens
     * the bonus details as a child fragment.
     */
    override fun onBonusClick(bonus: Bonuses) {
        sendAnalyticsUiEvent(
            action = InteractionEvent.CLICK,
            viewType = ElementType.VIEW,
            name = "bonus_item",
            state = mapOf(
                "slug" to bonus.webinarEventSlug,
                "tag" to selectedTag,
                "bonusSlug" to bonus.bonusSlug,
                "type" to videoContent.type.toString().lowercase()
            )
        )

        showChildFragment(BonusesInfoFragment.newInstance(bonus), BonusesInfoFragment::class.java.simpleName)
    }

    private fun resolveWebinar(): Webinar? {
        // The "video_tag" argument wins; without it, the first webinar's tag is used, and it stays
        // null only if the list is missing, empty or that tag is null.
        selectedTag = requireArguments().getAs("video_tag") ?: videoContent.webinars?.firstOrNull()?.tag

        // A tag with no matching webinar yields null rather than falling back to the first item. A
        // tag of "b" with webinars tagged "a" and "b" gives the second one.
        return if (selectedTag != null)
            videoContent.webinars?.find { it.tag == selectedTag }
        else videoContent.webinars?.firstOrNull()
    }

    /**
     * Mirrors the last value from fullscreenFlow; toggleFullscreen reads it.
     */
    private var isFullscreen: Boolean = false
    /**
     * Enabled only while fullscreen, so the default back handling applies otherwise.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * The toolbar is set up before the layout is inflated; the title depends on the content type,
     * with a generic title for any type other than LTS or QNA.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        toolbar?.apply {
            setTitle(when (videoContent.type) {
                Category.LTS -> getString(R.string.details_current_ltc_webinar_title)
                Category.QNA -> getString(R.string.details_current_qna_webinar_title)
                else -> getString(R.string.details_video_content_screen_title)
            })

            setNavButtonVisibility(true)
            getToolbarAccount()?.visibility = View.GONE
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Restores portrait when the fragment goes away, even if it was left while fullscreen in
     * landscape.
     */
    override fun onDestroy() {
        setPortrait()
        super.onDestroy()
    }

    /**
     * Detaches the player views from the containers before the layout is released, so views
     * emitted by the view model are not left inside a destroyed hierarchy.
     */
    override fun onDestroyView() {
        binding.ytpView.removeAllViews()
        binding.flFullscreen.removeAllViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Registered disabled and tied to the view lifecycle; while enabled, a back press releases
        // the player instead of leaving the screen.
        backPressCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, false
        ) { viewModel.releasePlayer() }
        viewModel.applyParticipation(participation)

        // Each new subscription list rebinds the notify button for whichever webinar the current
        // tag points at.
        collectFlow(viewModel.subscribesFlow) { subscribesList ->
            val selectedWebinar = videoContent.webinars?.find { it.tag == selectedTag }
            requestNotify(selectedWebinar, subscribesList)
        }

        collectFlow(viewModel.fullscreenFlow) { isFull ->
            isFullscreen = isFull
            toggleFullscreen()
        }

        // Views from playerViewFlow are added as they arrive; the container is emptied only in
        // onDestroyView.
        collectFlow(viewModel.playerViewFlow) { view ->
            binding.ytpView.addView(view)
        }

        // A null emission leaves the fullscreen container unchanged.
        collectFlow(viewModel.fullscreenViewFlow) { view ->
            if (view != null) {
                binding.flFullscreen.addView(view)
            }
        }

        // The initial render goes through the non-series path, so the series list is built once
        // here.
        showWebinarDetails(resolveWebinar())
    }

    /**
     * Series-list clicks rebind the details with isInitSeries set, which updates the counter and
     * sends analytics but keeps the existing list.
     */
    override fun onWebinarClicked(tag: String?) {
        selectedTag = tag
        val selectedWebinar = videoContent.webinars?.find { it.tag == tag }
        showWebinarDetails(selectedWebinar, isInitSeries = true)
    }

    /**
     * Both views are hidden first, so every early return leaves the bonus section hidden.
     */
    private fun bindBonuses(webinar: Webinar?, bonuses: List<Bonuses>?) {
        binding.tvBonusesTitle.isVisible = false
        binding.rvBonusesContainer.isVisible = false

        // Content without a webinar list never shows bonuses.
        val webinars = videoContent.webinars ?: return
        val currentWebinarDate = webinar?.date

        if (bonuses.isNullOrEmpty() || (videoContent.type == Category.WEBINAR && webinars.size > 1)) {
            return // Если вебинаров больше одного и при этом тип контента WEBINAR бонусы не отображаются
        }

        // Dates are epoch seconds, compared against currentTimeSeconds(); a null date skips this
        // check.
        if (currentWebinarDate != null && videoContent.type != Category.WEBINAR && currentWebinarDate < currentTimeSeconds()) {
            return // Если текущий вебинар уже отгремел не отображаем бонусы для LTS/qna
        }

        binding.tvBonusesTitle.isVisible = true
        binding.rvBonusesContainer.isVisible = true

        val bonusAdapter = BonusesAdapter(this@DetailsVideoContentFragment).apply {
            // The cast assumes the bonus list is a mutable list at runtime.
            submitList(bonuses as MutableList<Bonuses>)
        }

        with(binding) {
            rvBonusesContainer.run {
                layoutManager = LinearLayoutManager(
                    requireContext(), LinearLayoutManager.HORIZONTAL, false
                )
                adapter = bonusAdapter
                // The count check keeps repeated calls, one per selected webinar, from stacking
                // another end offset each time.
                if (itemDecorationCount == 0) addItemDecoration(
                    EndOffsetDecoration(
                        right = getDimensionPixelSize(
                            R.dimen.bonuses_end_offset
                        )
                    )
                )
            }
        }
    }

    /**
     * The order is preview first, then the notify button with the latest subscription value, then
     * bonuses, then either the full series setup or just the counter update.
     */
    private fun showWebinarDetails(webinar: Webinar?, isInitSeries: Boolean = false) {
        bindPreview(webinar)

        // The pattern has no hour, so only the day of the date is shown, in the default time zone.
        val dateFormat = SimpleDateFormat("MMM dd, yyyy")
        dateFormat.timeZone = TimeZone.getDefault()
        val speakers = videoContent.speakers

        requestNotify(webinar, viewModel.subscribesFlow.value)
        bindBonuses(webinar, videoContent.bonuses)

        if (!isInitSeries) {
            initSeriesList(speakers)
        } else {
            val item = videoContent.webinars?.find { it.tag == selectedTag }
            // Position is one-based. With three webinars and the second selected, indexOf gives 1,
            // so the label reads "2/3".
            val index = videoContent.webinars?.indexOf(item)?.plus(1)
            binding.tvSeriesNumber.text = "$index/${videoContent.webinars?.size}"
            sendAnalyticsUiEvent(
                action = InteractionEvent.CLICK,
                viewType = ElementType.VIEW,
                name = "video_item",
                state = mapOf(
                    "slug" to videoContent.slug,
                    "tag" to webinar?.tag,
                    "videoId" to webinar?.videoID,
                    "type" to videoContent.type.toString().lowercase()
                )
            )
        }

        with(binding) {
            tvTitle.text = webinar?.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

            // Joins the speaker names with ", " and no trailing separator; for names A, B and C it
            // yields "A, B, C". A null or empty list leaves the previous text in place.
            if (!speakers.isNullOrEmpty()) {
                var speakersText = ""
                for (index in speakers.indices) {
                    speakersText += if (index == speakers.size - 1) {
                        speakers[index].name
                    } else {
                        speakers[index].name + ", "
                    }
                }
                tvSpeakers.text = speakersText
            }

            // The seconds are multiplied by 1000 because DateFormat.format treats a Number as
            // epoch milliseconds. Past dates are shown bare, and upcoming ones get the date label
            // in front.
            webinar?.date?.let { date ->
                if (date < currentTimeSeconds()) {
                    tvWebinarDate.text = dateFormat.format(date * 1000)
                } else {
                    tvWebinarDate.text =
                        getString(R.string.details_webinar_date_title) + " " + dateFormat.format(
                            date * 1000
                        )
                }
            }

            val description = webinar?.description
            if (description.isNullOrEmpty()) {
                tvWebinarDescription.isVisible = false
                tvWebinarDescriptionTitle.isVisible = false
            } else {
                // From API 24 the bullet-aware helper is used with the list indent and trimmed at
                // both ends; older versions parse with ListTagHandler and trim only trailing
                // newlines.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvWebinarDescription.text = ListTagHandler.fromHtmlWithBullets(
                        description, getDimensionPixelSize(R.dimen.list_indent)
                    ).trim()
                } else {
                    val spanned = HtmlCompat.fromHtml(
                        description, HtmlCompat.FROM_HTML_MODE_COMPACT, null, ListTagHandler()
                    )
                    tvWebinarDescription.text = spanned.trimEnd('\n')
                }
            }
        }
    }

    /**
     * Builds the series section once; later selections only update the counter through
     * showWebinarDetails.
     */
    private fun initSeriesList(speakers: List<Speaker>?) {
        with(binding) {
            // A single webinar collapses the motion layout to its end state and hides the series
            // header, and speakers are shown for any content type.
            if (videoContent.webinars?.size == 1) {
                motionLayout.transitionToState(R.id.end)
                clWebinarSeriesHeader.isVisible = false

                if (speakers != null) {
                    llSpeakersLayout.isVisible = true
                    addSpeakers(speakers)
                } else llSpeakersLayout.isVisible = false
            } else {
                // With several webinars, speakers appear only for non-WEBINAR types, while the
                // series title appears only for WEBINAR.
                if (videoContent.type != Category.WEBINAR && speakers != null) {
                    llSpeakersLayout.isVisible = true
                    addSpeakers(speakers)
                } else llSpeakersLayout.isVisible = false
                tvWebinarTitle.isVisible = videoContent.type == Category.WEBINAR
                tvWebinarTitle.text = videoContent.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                tvCategory.text = requireContext().getStringCompat(
                    when (videoContent.type) {
                        Category.LTS -> R.string.leave_testimonial_offer
                        Category.QNA -> R.string.qna_title
                        else -> R.string.details_webinar_title
                    }
                )
            }
        }

        val selectedWebinar = videoContent.webinars?.find { it.tag == selectedTag }

        // The counter is shown only for WEBINAR content; the other types hide it.
        if (videoContent.type == Category.WEBINAR) {
            val index = videoContent.webinars?.indexOf(selectedWebinar)?.plus(1)
            binding.tvSeriesNumber.text = "$index/${videoContent.webinars?.size}"
        } else binding.tvSeriesNumber.isVisible = false

        val webinarsAdapter: WebinarAdapter = WebinarAdapter(this@DetailsVideoContentFragment)

        // WEBINAR content keeps the given order. Other types list unfinished webinars first in
        // their original order, then the finished ones reversed; statuses finished A, upcoming B,
        // finished C, upcoming D give B, D, C, A.
        if (videoContent.type == Category.WEBINAR) webinarsAdapter.submitList(videoContent.webinars)
        else {
            val list = videoContent.webinars.orEmpty().filter {
                it.status != Status.FINISHED
            } as MutableList<Webinar>

            // add finished last, in reverse order
            list += (videoContent.webinars.orEmpty().filter {
                it.status == Status.FINISHED
            } as MutableList<Webinar>).reversed()

            webinarsAdapter.submitList(list)

            binding.rvWebinars.addItemDecoration(
                WebinarSeparatorDecoration(requireContext())
            )
        }

        // Subscriptions passed in the arguments seed the adapter before the flow delivers any
        // update.
        participation?.result?.run {
            webinarsAdapter.addSubscribes(this)
        }
        with(binding) {
            rvWebinars.layoutManager = LinearLayoutManager(requireContext())
            rvWebinars.adapter = webinarsAdapter
        }

        // The submitted list does not change when subscriptions change, so the whole adapter is
        // redrawn to refresh each row.
        collectFlow(viewModel.subscribesFlow) { subscribes ->
            webinarsAdapter.addSubscribes(subscribes)
            webinarsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Inflates one row per speaker into the speakers container, loads the avatar, and sets up a
     * collapsible description for each speaker that has one.
     */
    private fun addSpeakers(speakers: List<Speaker>) {
        // Clearing first keeps repeated calls from duplicating rows.
        binding.llSpeakersLayout.removeAllViews()
        for (speaker in speakers) {
            val speakerBinding =
                QuoteItemBinding.inflate(layoutInflater, binding.llSpeakersLayout, false)

            // The avatar URL is the media base URL joined directly with the avatar path.
            imageLoader.build()
                .load(AppConfig2.mediaUrl + speaker.avatarPath)
                .into(speakerBinding.rightIcon)

            speakerBinding.rightIcon.setRoundedOutline(20)

            speakerBinding.leftIcon.setOnClickListener { toggleSpeakerDescription(speakerBinding) }
            speakerBinding.bottomLabel.text = speaker.name
            speakerBinding.topLabel.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ListTagHandler.fromHtmlWithBullets(
                    speaker.description, getDimensionPixelSize(R.dimen.list_indent)
                ).trim()
                else speaker.description?.let {
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT, null, ListTagHandler())
                        .trimEnd('\n')
                }

            // The name label toggles the description only when there is text; the arrow icon is
            // hidden otherwise.
            if (speaker.description?.isNotEmpty() == true) {
                speakerBinding.leftIcon.isVisible = true
                speakerBinding.bottomLabel.setOnClickListener { toggleSpeakerDescription(speakerBinding) }
            } else {
                speakerBinding.leftIcon.isVisible = false
                speakerBinding.bottomLabel.setOnClickListener(null)
            }

            binding.llSpeakersLayout.addView(speakerBinding.root)
        }
    }

    /**
     * Logs the notify click with the content slug and tag, then asks the view model to subscribe
     * to that tag.
     */
    override fun onNotifyRequested(tag: String) {
        sendAnalyticsUiEvent(
            action = InteractionEvent.CLICK,
            viewType = ElementType.BUTTON,
            name = "notify_item",
            state = mapOf(
                "slug" to videoContent.slug,
                "tag" to tag
            )
        )
        viewModel.subscribeToWebinar(tag)
    }

    private fun requestNotify(webinar: Webinar?, subscribes: List<Subscribes>) {
        bindSubscribeButton(requireContext(), webinar, subscribes, binding.btnNotify) {
            binding.root.hideKeyboard()
            // Uses the tag selected at click time, and does nothing while selectedTag is null.
            selectedTag?.let { onNotifyRequested(it) }
        }
    }

    /**
     * A webinar dated in the future gets a preview image and the subscribe block instead of the
     * player. A past webinar, or one without a date, shows the player and loads its video through
     * the view model.
     */
    private fun bindPreview(webinar: Webinar?) {
        val date = webinar?.date
        // K is the 0 to 11 hour, so half past midnight prints as "0:30 AM".
        val dateFormat = SimpleDateFormat("dd MMMM, K:mm a")
        dateFormat.timeZone = TimeZone.getDefault()

        with(binding) {
            // The preview copies the player's layout params so it occupies the same space.
            ivWebinarPreview.layoutParams = ytpView.layoutParams
            if (webinar != null && date != null && date > currentTimeSeconds()) {
                ivWebinarPreview.isVisible = true

                // Without a preview path, the preview falls back to a thumbnail URL built from the
                // video ID.
                if (webinar.previewPath.isNullOrEmpty()) imageLoader.build()
                    .load("https://i3.ytimg.com/vi/${webinar.videoID}/maxresdefault.jpg")
                    .into(ivWebinarPreview)
                else imageLoader.build()
                    .load(webinar.previewPath)
                    .into(ivWebinarPreview)

                tvPreviewDate.text = dateFormat.format(date * 1000)
                clSubscribeContainer.isVisible = true
                ytpView.isVisible = false
            } else {
                clSubscribeContainer.isVisible = false
                ivWebinarPreview.isVisible = false
                ytpView.isVisible = true
                if (webinar != null)
                    viewModel.updateVideo(webinar)
            }
        }
    }

    private fun setLandscape() {
        val activity = requireActivity()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun setPortrait() {
        val activity = requireActivity()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Applies isFullscreen to the window. Entering hides the details layout and system bars,
     * forces landscape and enables the back callback; leaving reverses each step.
     */
    private fun toggleFullscreen() {
        val windowInsetsController =
            WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView)

        // Configure the behavior of the hidden system bars
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        if (isFullscreen) {
            binding.motionLayout.isVisible = false

            // Hide both the status bar and the navigation bar
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

            setLandscape()

            backPressCallback?.isEnabled = true
        } else {
            binding.motionLayout.isVisible = true

            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())

            setPortrait()

            backPressCallback?.isEnabled = false
        }
    }

    private fun toggleSpeakerDescription(vBinding: QuoteItemBinding) {
        val isVisible = vBinding.topLabel.visibility == View.VISIBLE
        // The icon turns to 180 degrees when the description is collapsed and back to 0 when it is
        // expanded.
        vBinding.leftIcon.animate().rotation(if (isVisible) 180f else 0f).start()
        vBinding.topLabel.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * The argument keys must match the ones read by getAs above; a null tag or participation
         * is stored and read back as null.
         */
        fun newInstance(
            content: Item,
            tag: String?,
            participation: Participation?
        ) =
            DetailsVideoContentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("video_content", content)
                    putSerializable("video_tag", tag)
                    putSerializable("subscribes_list", participation)
                }
            }
    }
}

// Reads a serializable argument, using the typed API on Android 13 and later.
@Suppress("DEPRECATION")
private inline fun <reified T : Serializable> Bundle.getAs(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(key, T::class.java)
    else getSerializable(key) as? T
