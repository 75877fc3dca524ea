/*
 * Keeps the attached images and one card view per image in the footer layout, in the same order.
 * The counter is hidden when the list is empty and otherwise shows the count out of three. Card
 * clicks pass the image stored in the view tag to the listener: the container goes to
 * onItemChanged and the card goes to onItemSelected.
 */
package app.campaign

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import app.resources.StringIds
import io.aldemex.pub.sdk.YoHeTheme

class ScreenshotListAdapter(

    items: MutableList<ImageData>,
    design: YoHeTheme,
    binding: DetailLayoutBinding,
    onScreenshotClickItemListener: ItemListener
) {

    /**
     * The position in this list must equal the card's child index in footerLayout, because
     * removeImage maps one to the other.
     */
    val items: MutableList<ImageData> = items

    private val design: YoHeTheme = design

    val binding: DetailLayoutBinding = binding

    private val listener: ItemListener = onScreenshotClickItemListener

    fun addImage(imageData: ImageData) {
        // The item is added before updateCounter, so the shown count already includes it.
        items.add(imageData)
        updateCounter()
        // The card is attached to the footer layout, one child per list item
        val layout = ImageCardBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.footerLayout
        )
        layout.container.backgroundTintList = ColorStateList.valueOf(design.btnBgColor.intValue)
        // The tag carries the image itself, so the click handler finds it without an index that
        // could shift.
        layout.container.tag = imageData
        layout.container.setOnClickListener {
            listener.onItemChanged(it.tag as ImageData)
        }
        layout.photoView.imageTintList = ColorStateList.valueOf(design.btnTextColor.intValue)
        layout.badgeView.setImageBitmap(imageData.preview)
        layout.card.tag = imageData
        layout.card.setOnClickListener {
            listener.onItemSelected(it.tag as ImageData)
        }
    }

    fun addImages(items: List<ImageData>) {
        // The images are added one by one in list order, each with its own card.
        items.forEach { addImage(it) }
    }

    fun updateCounter() {
        if (items.isEmpty()) {
            binding.bodyLayout.visibility = View.GONE
        } else {
            binding.bodyLayout.visibility = View.VISIBLE
            // With two items, the format arguments are "2" and "3".
            val message = binding.root.resources.getString(
                StringIds.ify_add_evidence,
                "${items.size}",
                3.toString()
            )
            binding.titleText.text = message
        }
    }

    fun removeImage(item: ImageData) {
        // The child index is read before the list entry is removed, while the list and the views
        // still line up.
        binding.footerLayout.removeViewAt(items.indexOf(item))
        items.remove(item)
        updateCounter()
    }
}
