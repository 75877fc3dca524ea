/*
 * Shows a paged list of education items, unless a pending deeplink tag or slug in UserPreferences
 * names a single event, which is then opened directly. onViewCreated reads and clears both
 * deeplink values, subscribes to view model errors, and either asks the view model for the
 * deeplinked event or builds the list through initWebinarsList. The list adapter takes its pages
 * from viewModel.items and its subscription state from viewModel.participation, while filter
 * changes go back into the view model as actions. Item clicks and the filter menu entry send an
 * analytics event first and then open another fragment through baseActivity.
 */
package app.education2

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.education.filters.FiltersFragment
import app.education.ui.EducationAdapter
import app.education.ui.EducationAdapter.OnWebinarActionListener
import app.prefs.UserPreferences
import app.resources2.AnimIds
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.serieslist.SeriesListFragment
import app.util2.ElementType
import app.util2.EndOffsetDecoration
import app.util2.InteractionEvent
import app.util2.getDimensionPixelSize as getDimensionPixelSize2
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.databinding.FragmentEducationBinding
import com.lanrevex.network.api.models.education.Item
import com.lanrevex.network.api.models.education.Status
import com.lanrevex.network.api.models.education.Webinar
import com.lanrevex.network.api.models.education.request.Category
import video.details.DetailsVideoContentFragment

class EducationFragment : BaseMvvmFragment<EducationViewModel, FragmentEducationBinding>(
    EducationViewModel::class,
    FragmentEducationBinding::inflate
), OnWebinarActionListener {

    private val contentLayoutRes: Int
        get() = AnimIds.j

    override val screenName: String
        get() = "education_screen"

    private val showToolbar: Boolean
        get() = true

    /**
     * The toolbar is configured before the base class inflates the view. If baseActivity or
     * toolbar is null, the setup is skipped with no error.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        toolbar?.apply {
            setTitle(getString(ResourceIds2.ra))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavButtonVisibility(true)
            setNavigationMode(false)
        }
        return super.onCreateView(inflater, container,
            savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deeplink values are read once and then cleared
        val deeplinkTag = UserPreferences.deeplinkWebinarTag
        val deeplinkSlug = UserPreferences.deeplinkWebinarSlug
        UserPreferences.deeplinkWebinarTag = ""
        UserPreferences.deeplinkWebinarSlug = ""
        // Errors are collected before any load starts, so a failing tag or slug lookup still
        // reaches handleError.
        collectFlow(viewModel.errorFlow) { event ->
            handleError(event)
        }

        when {
            deeplinkTag != null && deeplinkTag.isNotEmpty() -> {
                viewModel.loadEventByTag(deeplinkTag)
                // If the lookup returns no event, the normal list is shown, so a stale or unknown
                // deeplink still leaves a usable screen.
                collectFlow(viewModel.tagEvents) { event ->
                    val eventObj = event?.event
                    val item = eventObj
                    if (item != null) {
                        // The tag is passed on so that the details screen opens on the webinar
                        // with that tag, not the item's first one.
                        openDeeplinkItem(item, deeplinkTag)
                    } else {
                        initWebinarsList()
                    }
                }
            }
            deeplinkSlug != null && deeplinkSlug.isNotEmpty() -> {
                viewModel.loadEventBySlug(deeplinkSlug)
                collectFlow(viewModel.slugEvents) { event ->
                    val eventObj = event?.event
                    val item = eventObj
                    if (item != null) {
                        // A slug gives no webinar tag, so the item goes through the normal click
                        // routing, as if the user had tapped it.
                        onItemClicked(item)
                    } else {
                        initWebinarsList()
                    }
                }
            }
            else -> initWebinarsList()
        }
    }

    /**
     * This is set once, from contentLayoutRes, when the fragment is constructed.
     */
    override var menuRes: Int? = contentLayoutRes

    override fun isToolbarVisible() = showToolbar

    @SuppressLint("NotifyDataSetChanged")
    private fun initWebinarsList() {
        viewModel.subscribeParticipation()
        val adapter = EducationAdapter(this)
        // The spinner shows only while a refresh is loading. The empty view shows only when a
        // refresh has finished with zero items. After a refresh error, both are hidden.
        adapter.addLoadStateListener { loadState ->
            binding.pbLoadingSpinner.visibility = if (loadState.refresh is LoadState.Loading) View.VISIBLE else View.GONE
            binding.flEmptyWebinarList.visibility = if (loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // Every participation emission triggers a full rebind, even when its result is null, so
        // rows redraw their subscribe state.
        collectFlow(viewModel.participation) {
            it?.result?.let { subs ->
                adapter.addSubscribes(subs)
            }
            adapter.notifyDataSetChanged()
        }
        collectFlow(viewModel.items) {
            adapter.submitData(it)
        }
        // Each filter value is wrapped as a FilterAction, and the view model is expected to reload
        // items from it.
        collectFlow(viewModel.filterFlow()) {
            viewModel.onAction(EducationViewModel.Action.FilterAction(it))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            EndOffsetDecoration(
                bottom = getDimensionPixelSize2(DrawableIds.x)
            )
        )
    }


    /**
     * Exactly one webinar opens its details directly. A null list, an empty list, or more than one
     * webinar goes through openSeriesOrVideo. For example, an item with two webinars goes to
     * openSeriesOrVideo.
     */
    override fun onItemClicked(item: Item) {
        if (item.webinars?.size == 1) {
            openVideoItem(item)
        } else {
            openSeriesOrVideo(item)
        }
    }

    /**
     * The analytics event is always sent. The subscribe request is made only when the webinar has
     * a tag.
     */
    override fun onNotifyRequested(webinar: Webinar) {
        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "notify_item", mapOf(
                "slug" to webinar.webinarEventSlug,
                "tag" to webinar.tag
            )
        )
        webinar.tag?.let { viewModel.subscribeToWebinar(it) }
    }

    /**
     * Passes a null tag, so the details screen picks its own webinar. The analytics event reports
     * the first webinar's tag and video id.
     */
    private fun openVideoItem(item: Item) {
        val webinar = item.webinars?.firstOrNull()
        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.VIEW,
            "video_item", mapOf(
                "slug" to item.slug,
                "tag" to webinar?.tag,
                "videoId" to webinar?.videoID,
                "type" to item.type.toString().lowercase()
            )
        )
        // The current participation snapshot is handed over, so the details screen starts with the
        // known subscription state.
        baseActivity?.openFragment(
            DetailsVideoContentFragment.newInstance(
                item,
                null,
                participation = viewModel.participation.value
            ),
            DetailsVideoContentFragment::class.java.simpleName)
    }

    private fun openDeeplinkItem(item: Item, tag: String?) {
        // If no webinar has the given tag, the analytics event reports a null videoId, but the tag
        // is still passed to the details screen.
        val webinar = item.webinars?.firstOrNull { it.tag == tag }
        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.VIEW,
            "deeplink_item", mapOf(
                "slug" to item.slug,
                "tag" to tag,
                "videoId" to webinar?.videoID,
                "type" to item.type.toString().lowercase()
            )
        )
        baseActivity?.openFragment(
            DetailsVideoContentFragment.newInstance(
                item,
                tag,
                participation = viewModel.participation.value
            ),
            DetailsVideoContentFragment::class.java.simpleName)
    }

    private fun openFilter() {
        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.VIEW,
            "filter_item"
        )
        baseActivity?.openFragment(
            FiltersFragment.create(),
            FiltersFragment::class.java.simpleName
        )
    }

    private fun openSeriesOrVideo(item: Item) {
        val basic = mutableMapOf<String, Any?>(
            "slug" to item.slug
        )
        // WEBINAR items open as a series list. Any other category opens details for its first
        // webinar whose status is not FINISHED.
        if (item.type == Category.WEBINAR) {
            sendAnalyticsUiEvent(
                InteractionEvent.CLICK,
                ElementType.VIEW,
                "video_item", mapOf(
                    "slug" to item.slug,
                    "type" to "series_${item.type.toString().lowercase()}"
                )
            )
            baseActivity?.openFragment(
                SeriesListFragment.newInstance(
                    item
                ),
                SeriesListFragment::class.java.simpleName
            )
        } else {
            // If every webinar is FINISHED or the list is empty, webinar is null. Null tag and
            // videoId then go to analytics, and a null tag goes to the details screen.
            val webinar = item.webinars?.firstOrNull { it.status != Status.FINISHED }
            basic["tag"] = webinar?.tag
            basic["videoId"] = webinar?.videoID
            basic["type"] = item.type.toString().lowercase()
            sendAnalyticsUiEvent(
                InteractionEvent.CLICK,
                ElementType.VIEW,
                "video_item", basic
            )
            baseActivity?.openFragment(
                DetailsVideoContentFragment.newInstance(
                    item,
                    webinar?.tag,
                    participation = viewModel.participation.value
                ),
                DetailsVideoContentFragment::class.java.simpleName
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter screen opens on the matching item id, but super's return value is still
        // returned in every case.
        if (item.itemId == ResourceIds.r) {
            openFilter()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(ResourceIds.r)
        super.onPrepareOptionsMenu(menu)
    }

    companion object {
        /**
         * Takes no arguments, because the screen reads its deeplink input from UserPreferences.
         */
        fun newInstance() = EducationFragment()
    }
}
