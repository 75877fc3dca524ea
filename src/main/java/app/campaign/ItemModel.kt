/*
 * A full-screen dialog that pages horizontally through the attached screenshots. onCreate builds a
 * snapping horizontal RecyclerView around the shared preview adapter. show(item) opens the dialog,
 * refreshes the adapter and jumps to the page of the tapped item. The pages view exists only after
 * onCreate, which Dialog.show triggers when the dialog is first shown, so show must open the
 * dialog before it scrolls.
 */
package app.campaign

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import io.aldemex.pub.sdk.YoHeTheme
import resources.ThemeIds

/**
 * Preview of the attached screenshots, one per page, opened at the one tapped; a tap on a picture
 * closes it.
 */
class ItemModel(
    private val activity: Activity,
    private val previewAdapter: PreviewAdapter,
    private val images: List<ImageData>,
    private val theme: YoHeTheme
) : Dialog(activity, ThemeIds.screenshotDialog) {

    private lateinit var pages: RecyclerView

    fun show(item: ImageData) {
        show()
        previewAdapter.notifyDataSetChanged()
        // indexOf gives -1 for an item not in the list, and coerceAtLeast turns that into the
        // first page instead of an invalid position.
        pages.scrollToPosition(images.indexOf(item).coerceAtLeast(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pages = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = previewAdapter
            setBackgroundColor(theme.bgColor.intValue)
        }
        PagerSnapHelper().attachToRecyclerView(pages)
        previewAdapter.itemClickListener = View.OnClickListener { dismiss() }
        setContentView(pages)
    }
}
