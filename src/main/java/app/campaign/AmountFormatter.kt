package app.campaign

/**
 * The screenshot field's list listener: a tapped card opens the preview, its remove button drops
 * the screenshot.
 */
class AmountFormatter(private val field: ScreenshotField) : ItemListener {

    override fun onItemSelected(item: ImageData) = field.previewScreenshotDialog.show(item)

    override fun onItemChanged(item: ImageData) {
        field.screenshotListViewFlatAdapter.removeImage(item)
        field.updateButtons()
    }
}
