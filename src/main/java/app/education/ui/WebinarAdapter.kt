/*
 * Displays Webinar items in a RecyclerView, diffing submitted lists with DIFF_CALLBACK. Each bind
 * loads a preview image through a lazily built Picasso instance, renders the title as HTML, then
 * lets bindWebinar choose the finished or upcoming layout by status. The upcoming layout also
 * splits on the webinar date, and its notify button is set up from the subscribes list that
 * addSubscribes fills. Row clicks and notify requests go out through the WebinarListener passed to
 * the constructor.
 */
package app.education.ui

import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.koin.Qualifier
import app.resources2.ResourceIds2
import app.ui.binding.WebinarItemBinding
import app.util2.AppConfig2
import app.util2.AppUtils
import app.webinar.WebinarActions
import com.lanrevex.network.api.models.education.Status
import com.lanrevex.network.api.models.education.Subscribes
import com.lanrevex.network.api.models.education.Webinar
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebinarAdapter(val listener: WebinarListener) :
    ListAdapter<Webinar, WebinarAdapter.WebinarViewHolder>(DIFF_CALLBACK),
    KoinComponent, WebinarActions {

    /**
     * Shared by every row's notify button; it only grows, because addSubscribes appends and
     * nothing clears it.
     */
    private var subscribes: ArrayList<Subscribes> = ArrayList()

    val imageLoaderFactory: Picasso.Builder by inject(Qualifier.AuthorizedPicassoBuilderQualifier)

    /**
     * Built on first use, so the injected builder is first resolved at the first bind, and one
     * Picasso instance then serves all rows.
     */
    private val imageLoader: Picasso by lazy { imageLoaderFactory.build() }

    interface WebinarListener {
        fun onWebinarClicked(webinarTag: String?)

        fun onNotifyRequested(tag: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WebinarViewHolder {
        val layout = LayoutInflater.from(parent.context)
        val binding = WebinarItemBinding.inflate(layout, parent, false)

        return WebinarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WebinarViewHolder, position: Int) {
        val webinar: Webinar? = getItem(position)
        if (webinar != null) {
            holder.bind(webinar)
        }
    }

    inner class WebinarViewHolder(val binding: WebinarItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(webinar: Webinar) {
            if (!webinar.previewPath.isNullOrEmpty()) {
                // Absolute https paths are loaded as given; any other non-empty path is treated as
                // relative.
                if (webinar.previewPath?.startsWith("https://") == true) {
                    imageLoader
                        .load(webinar.previewPath)
                        .into(binding.ivPreview)
                } else {
                    // Relative preview paths are resolved against the media host
                    imageLoader
                        .load(AppConfig2.mediaUrl + webinar.previewPath)
                        .into(binding.ivPreview)
                }
            } else {
                // With no preview path, the image URL is built by inserting videoID into a fixed
                // thumbnail address.
                val url = "https://i3.ytimg.com/vi/" + webinar.videoID + "/maxresdefault.jpg"
                imageLoader.load(url).into(binding.ivPreview)
            }

            val title = webinar.title
            // A null title leaves the text null instead of parsing HTML.
            binding.tvTitle.text = title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

            bindWebinar(webinar, binding)
            // The tag may be null and is passed to the listener unchanged.
            binding.container.setOnClickListener { listener.onWebinarClicked(webinar.tag) }
        }
    }

    /**
     * Both branches set visibility on the same views, so a recycled holder keeps nothing from the
     * row it showed before.
     */
    fun bindWebinar(webinar: Webinar, wBinding: WebinarItemBinding) {
        if ((webinar.status == Status.FINISHED)) {
            bindFinished(webinar, wBinding)
        } else {
            bindUpcoming(webinar, wBinding)
        }
    }

    private fun bindUpcoming(
        webinar: Webinar,
        wBinding: WebinarItemBinding
    ) {
        val context = wBinding.root.context

        wBinding.tvTitle.maxLines = 1

        wBinding.btnNotifyMe.visibility = View.VISIBLE

        val liveString: String

        val date = webinar.date
        // A date after now shows upcoming text with the formatted date, a date at or before now
        // shows the live block, and a missing date shows upcoming text without a date line.
        if (date != null) {
            if (date > AppUtils.currentTimeSeconds()) {
                wBinding.tvUpcomingContent.visibility = View.VISIBLE
                wBinding.llLiveContent.visibility = View.GONE
                wBinding.tvScheduleDate.visibility = View.VISIBLE
                liveString = context.resources.getString(ResourceIds2.event_in)

                // The date line joins the event_in string and formatDate's output with a single
                // space.
                wBinding.tvScheduleDate.text = "$liveString ${formatDate(webinar.date)}"
            } else {
                wBinding.tvUpcomingContent.visibility = View.GONE
                wBinding.llLiveContent.visibility = View.VISIBLE
                wBinding.tvScheduleDate.visibility = View.GONE
            }
        } else {
            wBinding.tvUpcomingContent.visibility = View.VISIBLE
            wBinding.llLiveContent.visibility = View.GONE
            wBinding.tvScheduleDate.visibility = View.GONE
        }

        bindSubscribeButton(context, webinar, subscribes, wBinding.btnNotifyMe) {
            // Called before the listener so that layout changes made in response animate within
            // this row.
            TransitionManager.beginDelayedTransition(wBinding.root)
            // With a null tag the listener is never called, though the transition has already
            // begun.
            webinar.tag?.let { webinarTag ->
                listener.onNotifyRequested(webinarTag)
            }
        }
    }

    private fun bindFinished(
        webinar: Webinar,
        wBinding: WebinarItemBinding,
    ) {
        wBinding.llLiveContent.visibility = View.GONE
        wBinding.tvUpcomingContent.visibility = View.GONE
        // Finished rows allow three title lines, while upcoming rows are capped at one.
        wBinding.tvTitle.maxLines = 3
        wBinding.btnNotifyMe.visibility = View.GONE
        wBinding.tvScheduleDate.visibility = View.VISIBLE
        // A null date gives an empty string here.
        wBinding.tvScheduleDate.text = formatDate(webinar.date)
    }

    // The date is given in seconds
    private fun formatDate(date: Long?): String {
        val format: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy")
        format.timeZone = TimeZone.getDefault()
        val formatted: String = if (date != null) {
            // Seconds are turned into milliseconds, so 1,700,000,000 becomes 1,700,000,000,000.
            format.format(date * 1000)
        } else {
            ""
        }

        return formatted
    }

    fun addSubscribes(subscribes: List<Subscribes>) {
        // Entries are appended as given, so calling this again with the same entries stores
        // duplicates.
        this.subscribes.addAll(subscribes)
    }

    companion object {
        /**
         * Both checks use equality, so a webinar whose fields change counts as a different item
         * instead of the same item with new contents.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Webinar> = object : DiffUtil.ItemCallback<Webinar>() {
            /**
             * Called to check whether two objects represent the same item.
             *
             * @param oldItem The Webinar in the old list.
             * @param newItem The Webinar in the new list.
             * @return True if the two items are equal.
             */
            override fun areItemsTheSame(oldItem: Webinar, newItem: Webinar): Boolean {
                return oldItem == newItem
            }

            /**
             * Called to check whether two items have the same data.
             *
             * @param oldItem The Webinar in the old list.
             * @param newItem The Webinar in the new list which replaces the oldItem
             * @return True if the two items are equal.
             */
            override fun areContentsTheSame(oldItem: Webinar, newItem: Webinar): Boolean {
                return oldItem == newItem
            }
        }
    }
}
