/*
 * Binds paged education items to detail cards. Each card shows a preview image, the speaker names,
 * an HTML title, a level badge and a webinar scheduling block. onCreateViewHolder inflates a
 * CardDetailBinding, and onBindViewHolder passes the non-null item to the holder's bindItem.
 * bindItem fills the shared views, then calls bindWebinars, which picks the collapsed,
 * multi-webinar or single-webinar layout. The Picasso loader is built lazily from a builder
 * resolved through Koin. The subscribes list, filled by addSubscribes, is passed to
 * bindSubscribeButton whenever a layout binds the button.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.education.ui

import org.koin.mp.KoinPlatformTools
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.koin.Qualifier
import app.resources2.ColorIds
import app.resources2.ResourceIds2
import app.ui.binding.CardDetailBinding
import app.util2.AppConfig2
import app.util2.AppUtils
import app.util2.getColorStateListCompat as getColorStateList
import app.webinar.WebinarActions
import com.lanrevex.network.api.models.education.Item
import com.lanrevex.network.api.models.education.Level
import com.lanrevex.network.api.models.education.Status
import com.lanrevex.network.api.models.education.Subscribes
import com.lanrevex.network.api.models.education.Webinar
import com.lanrevex.network.api.models.education.request.Category
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.TimeZone
import androidx.core.text.HtmlCompat
import androidx.paging.PagingDataAdapter

class EducationAdapter(private val listener: OnWebinarActionListener) :
	PagingDataAdapter<Item, EducationAdapter.WebinarViewHolder>(
		DIFF_CALLBACK
	), KoinComponent, WebinarActions {

	companion object {
		/**
		 * Both checks use Item's equals, so an item counts as the same only when all its data
		 * matches. Any change is diffed as a removal plus an insertion, not as an in-place update.
		 */
		val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {

			override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
				return oldItem == newItem
			}

			override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
				return oldItem == newItem
			}
		}
	}

	// Image loader builder resolved from the Koin scope on first use
	private val imageLoaderBuilder: Picasso.Builder by lazy(KoinPlatformTools.defaultLazyMode()) {
		// Resolves from the component's own scope when it is an KoinScopeComponent, otherwise from the scope
		// reached through getKoin().
		val component: KoinComponent = this
		(if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
			.get<Picasso.Builder>(Picasso.Builder::class, Qualifier.AuthorizedPicassoBuilderQualifier, null)
	}
	/**
	 * Built once, on the first image load; every later bind reuses this Picasso instance.
	 */
	private val imageLoader: Picasso by lazy { imageLoaderBuilder.build() }
	/**
	 * One list shared by all holders; entries are only appended, never replaced or removed here.
	 */
	var subscribes = arrayListOf<Subscribes>()

	/**
	 * onNotifyRequested is reached through the subscribe button binding, and onItemClicked through
	 * a tap on the card content.
	 */
	interface OnWebinarActionListener {
		fun onNotifyRequested(webinar: Webinar)
		fun onItemClicked(item: Item)
	}

	inner class WebinarViewHolder(val binding: CardDetailBinding) : RecyclerView.ViewHolder(binding.root) {
		/**
		 * Any NoSuchElementException thrown while binding is logged, and the card stays partly
		 * bound.
		 */
		fun bindItem(item: Item) {
			try{
				// firstOrNull() gives null on an empty webinar list; bindWebinars handles that
				// case before any later step relies on at least one webinar.
				val webinar: Webinar? = item.webinars?.firstOrNull()

				// A path starting with https is loaded as is. Any other non-empty path is treated
				// as relative: "img/a.jpg" loads mediaUrl + "img/a.jpg".
				if (webinar != null && webinar.previewPath?.isNotEmpty() == true) {
					if(webinar?.previewPath?.startsWith("https://") == true){
						imageLoader.load(webinar?.previewPath)
							.into(binding.image)
					}else{
						imageLoader.load(AppConfig2.mediaUrl + webinar?.previewPath)
							.into(binding.image)
					}

				} else {
					// Fall back to the YouTube thumbnail of the video
					val imageUrl = "https://i3.ytimg.com/vi/${webinar?.videoID}/maxresdefault.jpg"
					imageLoader.load(imageUrl)
						.into(binding.image)
				}
				val speakers = item.speakers
				if (!speakers.isNullOrEmpty()) {
					// Names are joined with ", " and no trailing separator: speakers A, B, C give
					// "A, B, C".
					var speakersString = ""
					speakers.forEachIndexed { index, speaker ->
						speakersString += if (index == speakers.size - 1) {
							"${speaker.name}"
						} else {
							"${speaker.name}, "
						}
					}
					binding.subtitle.text = speakersString
				} else {
					// Set explicitly so a recycled holder drops the speakers of the item it showed
					// before.
					binding.subtitle.text = ""
				}

				// Flag 0 parses the title in legacy HTML mode, so tags render as styled text; a
				// null title sets null text.
				binding.footer.text = item.title?.let {
					HtmlCompat.fromHtml(
						it,
						0
					)
				}
				// Each known level sets its own color and label. Any other value, null included,
				// clears the text and keeps the current text color.
				when (item.level) {
					Level.ALL_LEVELS -> {
						binding.value.setTextColor(itemView.getColorStateList(ColorIds.level_all_levels))
						binding.value.text = itemView.resources.getString(ResourceIds2.level_all_levels)
					}
					Level.BEGINNER -> {
						binding.value.setTextColor(itemView.getColorStateList(ColorIds.level_beginner))
						binding.value.text = itemView.resources.getString(ResourceIds2.level_beginner)
					}
					Level.INTERMEDIATE -> {
						binding.value.setTextColor(itemView.getColorStateList(ColorIds.level_intermediate))
						binding.value.text = itemView.resources.getString(ResourceIds2.level_intermediate)
					}
					Level.EXPERIENCED -> {
						binding.value.setTextColor(itemView.getColorStateList(ColorIds.level_experienced))
						binding.value.text =
							itemView.resources.getString(ResourceIds2.level_experienced)
					}
					else -> binding.value.text = ""
				}

				// Runs last and alone sets the visibility of button, title, frame, left column and
				// label.
				bindWebinars(item, binding)

				binding.content.setOnClickListener { listener.onItemClicked(item) }

			} catch (e: NoSuchElementException){
				Log.e("education_screen", e.toString())
			}

		}
	}

	/**
	 * Collapsed layout: the footer may use three lines and every webinar-specific view is hidden.
	 */
	fun hideOptionalViews(binding: CardDetailBinding) {
		binding.footer.maxLines = 3
		binding.button.visibility = View.GONE
		binding.title.visibility = View.GONE
		binding.frame.visibility = View.GONE
		binding.leftColumn.visibility = View.GONE
		binding.label.visibility = View.GONE
	}

	private fun bindWebinars(item: Item, binding: CardDetailBinding) {
		// Null and empty lists both go to the collapsed layout; hideOptionalViews returns Unit, so
		// this return is valid.
		val webinars = item.webinars?.takeIf { it.isNotEmpty() } ?: return hideOptionalViews(binding)

		// Two or more webinars always take the multi layout. A single webinar takes the single
		// layout unless the item is FINISHED.
		if (webinars.size > 1) bindMultipleWebinars(item, binding)
		else {
			if (item.status == Status.FINISHED) {
				hideOptionalViews(binding)
			} else bindSingleWebinar(webinars, binding)
		}
	}

	/**
	 * Starts with only the frame visible; a finished item keeps exactly that.
	 */
	private fun bindMultipleWebinars(item: Item, binding: CardDetailBinding) {
		val webinars = item.webinars
		binding.footer.maxLines = 2
		binding.title.visibility = View.GONE
		binding.button.visibility = View.GONE
		binding.frame.visibility = View.VISIBLE
		binding.leftColumn.visibility = View.GONE
		binding.label.visibility = View.GONE

		if (item.status == Status.FINISHED) return

		// Webinar-type items show the first and last webinar dates as a range, each multiplied by
		// 1000 to get milliseconds.
		if (item.type == Category.WEBINAR) {
			val dateFormat = SimpleDateFormat("MMM dd")
			binding.title.visibility = View.VISIBLE
			// Dates are in seconds, the formatter expects milliseconds
			binding.title.text = "${dateFormat.format(webinars?.first()?.date?.times(1000))} - ${
				dateFormat.format(
					webinars?.last()?.date?.times(1000)
				)
			}"
		} else {
			// Takes the first webinar not FINISHED, else the first one, so the other branch has a
			// webinar to check.
			val notFinishedWebinar =
				item.webinars?.find { webinar -> webinar.status != Status.FINISHED }
					?: item.webinars?.first()

			val simpleDateFormat = SimpleDateFormat("MMM dd, yyyy").apply {
				timeZone = TimeZone.getDefault()
			}

			// Button and date appear only when the chosen webinar is unfinished and its date is
			// strictly later than now in seconds. A null date, or one at or before now, leaves
			// both hidden.
			notFinishedWebinar?.date?.let { date ->
				if (notFinishedWebinar.status == Status.FINISHED || date <= AppUtils.currentTimeSeconds())
					return@let

				binding.button.visibility = View.VISIBLE
				// The lambda starts a delayed transition on the card root so the visibility
				// changes that follow animate, then reports the webinar to the listener.
				bindSubscribeButton(binding.root.context, notFinishedWebinar, subscribes, binding.button) {
					TransitionManager.beginDelayedTransition(binding.root)
					listener.onNotifyRequested(notFinishedWebinar)
				}
				notFinishedWebinar.date?.let { longDate ->
					binding.title.visibility = View.VISIBLE
					binding.title.text =
						binding.root.context.resources.getString(ResourceIds2.schedule_date_prefix) + " " + simpleDateFormat.format(
							longDate * 1000
						)
				}
			}
		}
	}

	/**
	 * Single layout: one-line footer, button shown, frame hidden.
	 */
	private fun bindSingleWebinar(
		webinars: List<Webinar>,
		binding: CardDetailBinding
	) {
		val webinar = webinars.first()
		val context = binding.root.context

		binding.footer.maxLines = 1
		binding.button.visibility = View.VISIBLE
		binding.title.visibility = View.VISIBLE
		binding.frame.visibility = View.GONE
		// A future date shows the label and title and hides the left column. A past or current
		// date does the reverse. A null date skips this step.
		webinar.date?.let {
			if (it > AppUtils.currentTimeSeconds()) {
				binding.label.visibility = View.VISIBLE
				binding.title.visibility = View.VISIBLE
				binding.leftColumn.visibility = View.GONE
			} else {
				binding.label.visibility = View.GONE
				binding.title.visibility = View.GONE
				binding.leftColumn.visibility = View.VISIBLE
			}
		}
		val simpleDateFormat = SimpleDateFormat("MMM dd, yyyy").apply {
			timeZone = TimeZone.getDefault()
		}
		// The text is set even when a past date has hidden the title; a date of 1000 seconds is
		// formatted as 1000000 ms.
		webinar.date?.let {
			binding.title.text =
				context.resources.getString(ResourceIds2.schedule_date_prefix) + " " + simpleDateFormat.format(it * 1000)
		}
		bindSubscribeButton(context, webinar, subscribes, binding.button) {
			TransitionManager.beginDelayedTransition(binding.root)
			listener.onNotifyRequested(webinar)
		}
	}

	override fun onBindViewHolder(holder: WebinarViewHolder, position: Int) {
		// getItem returns null for paging placeholders; those positions are left unbound.
		val item = getItem(position) ?: return
		holder.bindItem(item)
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): WebinarViewHolder {
		// attachToParent is false because RecyclerView attaches the holder's view itself.
		val binding = CardDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return WebinarViewHolder(binding)
	}

	/**
	 * No notify call follows, so cards already shown keep their state until they are bound again.
	 */
	fun addSubscribes(subscribes: List<Subscribes>) {
		this.subscribes.addAll(subscribes)
	}
}
