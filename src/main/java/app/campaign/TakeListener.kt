package app.campaign

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * The screenshot field's button listener: takes or attaches screenshots while fewer than three
 * are attached, and says so when the field is full.
 */
class TakeListener(private val field: ScreenshotField) : EventListener {

    override fun onEvent(actionType: ActionType) {
        val list = field.screenshotListViewFlatAdapter
        if (list.items.size >= 3) {
            field.messageScreenshotDialog.get().showWithType(PermissionType.MAX_SCREENSHOT_NUMBER, null)
            return
        }
        when (actionType) {
            ActionType.TYPE_TAKE -> field.takeScreenshotDialogWrapper.take { bitmap ->
                // Stored like an attached image: the full bitmap as preview, WEBP bytes of a
                // downscaled copy for upload.
                val bytes = ByteArrayOutputStream().also {
                    bitmap.downscaleBitmap().compress(Bitmap.CompressFormat.WEBP, 100, it)
                }.toByteArray()
                list.addImage(ImageData(ActionType.TYPE_TAKE, bitmap, bytes))
                field.updateButtons()
            }
            ActionType.TYPE_ATTACH -> field.attachScreenshotDialog.open { images ->
                list.addImages(images)
                field.updateButtons()
            }
        }
    }
}
