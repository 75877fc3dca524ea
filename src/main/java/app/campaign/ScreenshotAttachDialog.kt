/*
 * Shows a themed dialog with a three-column grid of screenshots from ImagePickerAdapter and
 * returns the chosen ones as ImageData. open stores the callback and shows the dialog. Showing
 * runs onCreate, which binds the adapter and its listener. open then reloads the images. Tapping
 * the button makes the adapter emit the selected bitmaps to the listener. The listener compresses
 * each bitmap, passes the list to the callback and dismisses the dialog. Index events update the
 * title counter.
 */
package app.campaign

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

import io.aldemex.pub.sdk.YoHeTheme

import java.io.ByteArrayOutputStream

import resources.StringIds
import resources.ThemeIds

class ScreenshotAttachDialog(
    private val activity: Activity,
    private val items: MutableList<ImageData>,
    private val theme: YoHeTheme,
    private val screenshotAttachRecyclerViewAdapter: ImagePickerAdapter
) : Dialog(activity, ThemeIds.screenshotDialog) {

    private lateinit var binding: MainScreenBinding

    /**
     * Set only by open, so the listener must not fire before open has run.
     */
    private lateinit var callback: (List<ImageData>) -> Unit

    /**
     * Open the dialog. [callback] receives the selected screenshots the moment
     * Attach is tapped and the dialog is dismissed.
     */
    fun open(callback: (List<ImageData>) -> Unit) {
        this.callback = callback
        show()
        // The reload comes after show, so onCreate has already attached the adapter and its
        // listener.
        screenshotAttachRecyclerViewAdapter.reloadImages()
    }

    /* region Listeners */

    private fun onAttachClick(view: View) {
        // Asks the adapter to emit the selected bitmaps to the listener.
        screenshotAttachRecyclerViewAdapter.emitSelectedBitmaps()
    }

    private fun onCloseClick(view: View) = dismiss()

    /**
     * For example, index 2 with no items yet gives the strings "2" and "3".
     */
    private fun updateCounter(index: Int) {
        // Second argument is the number of slots left out of three attachments.
        binding.titleText.text = activity.resources.getString(
            StringIds.screenshotCounter,
            index.toString(),
            (3 - items.size).toString()
        )
    }

    private val listener = object : ListCallback {
        override fun onList(list: ArrayList<Bitmap>) {
            val images = list.map {
                // Each ImageData keeps the original bitmap and the bytes of its downscaled copy,
                // compressed as WEBP at quality 100.
                ImageData(
                    ActionType.TYPE_ATTACH,
                    it,
                    ByteArrayOutputStream().also { baos ->
                        it.downscaleBitmap().compress(Bitmap.CompressFormat.WEBP, 100, baos)
                    }.toByteArray()
                )
            }
            callback.invoke(images)
            dismiss()
        }

        override fun onIndex(index: Int) = updateCounter(index)
    }

    /* endregion */

    /* region Events */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(activity.layoutInflater)

        with(binding.recyclerView) {
            this.adapter = screenshotAttachRecyclerViewAdapter
            layoutManager = GridLayoutManager(activity, 3)
            addItemDecoration(ScreenshotItemDecoration(activity))
        }

        binding.contentLayout.setBackgroundColor(theme.bgColor.intValue)
        binding.fab.apply {
            backgroundTintList = ColorStateList.valueOf(theme.btnBgColor.intValue)
            imageTintList = ColorStateList.valueOf(theme.btnTextColor.intValue)
            setOnClickListener(::onAttachClick)
        }
        binding.icon.setOnClickListener(::onCloseClick)
        binding.titleText.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.fontP1.size.pxValue)
            this.typeface = theme.fontP1.wrap(typeface)
        }

        setContentView(binding.rootLayout)
        // The listener is attached after the adapter is bound to the grid.
        screenshotAttachRecyclerViewAdapter.listener = listener
    }

    /* endregion */
}
