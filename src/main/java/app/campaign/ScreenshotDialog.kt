/*
 * Shows a themed card dialog for one PermissionType, which is set by showWithType before show.
 * onCreate inflates the card, sets the title, message and button labels for the type, styles all
 * five texts from the theme, wires the clicks, and only then sets the content view. Every button
 * dismisses with cancel. Only the confirm button of the two-button cases then runs the callback
 * from showWithType.
 */
package app.campaign

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import io.aldemex.pub.sdk.YoHeTheme
import resources.StringIds
import resources.ThemeIds

class ScreenshotDialog(
    private val activity: Activity, private val design: YoHeTheme
) : Dialog(activity, ThemeIds.screenshotDialog) {
    private var onConfirm: (() -> Unit)? = null
    private lateinit var dialogType: PermissionType

    /**
     * dialogType must be set here before show(), because onCreate reads it and throws if it was
     * never assigned. Android runs onCreate only on a dialog's first show, so a later call with
     * another type keeps the first layout but still replaces the callback.
     */
    fun showWithType(type: PermissionType, callback: (() -> Unit)?) {
        dialogType = type
        onConfirm = callback
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CardItemBinding.inflate(activity.layoutInflater)
        binding.card.applyCardTheme(design)

        when (dialogType) {
            // In the two-button cases, titleText is cancel and subtitleText is confirm. The
            // screenshot-limit case also hides the detail message.
            PermissionType.MAX_SCREENSHOT_NUMBER -> {
                binding.statusText.setText(StringIds.maxScreenshotTitle)
                binding.detailText.setGone()
                binding.titleText.applyScoreStyle(StringIds.maxScreenshotCancel, design)
                binding.subtitleText.applyScoreStyle(StringIds.maxScreenshotConfirm, design)
            }

            PermissionType.FILE_EXTENSION -> {
                binding.statusText.setText(StringIds.invalidFileTitle)
                binding.detailText.setText(StringIds.fileExtensionMessage)
                binding.titleText.applyScoreStyle(StringIds.invalidFileCancel, design)
                binding.subtitleText.applyScoreStyle(StringIds.invalidFileConfirm, design)
            }


            PermissionType.MAX_FILE_SIZE -> {
                binding.statusText.setText(StringIds.invalidFileTitle)
                binding.detailText.setText(StringIds.fileSizeMessage)
                binding.titleText.applyScoreStyle(StringIds.invalidFileCancel, design)
                binding.subtitleText.applyScoreStyle(StringIds.invalidFileConfirm, design)
            }

            PermissionType.MAX_IMAGE_RESOLUTION -> {
                binding.statusText.setText(StringIds.imageResolutionTitle)
                binding.detailText.setText(StringIds.imageResolutionMessage)
                // only the OK button is shown
                binding.titleText.setInvisible()
                binding.subtitleText.setInvisible()
                // valueText is the only view made visible here, and it carries the OK label.
                binding.valueText.setVisible()
                binding.valueText.applyScoreStyle(StringIds.imageResolutionOk, design)
            }

            else -> {
                // Any other type gets no texts here and no click listeners below, so only the
                // shared styling applies.
                null
            }
        }
        // common
        design.let { d ->
            binding.statusText.applyTextColor(d.text01Color)
            // The status text uses fontP1, the detail text fontP2, and the three button texts
            // fontBtn; all of them take text01Color.
            binding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontP1.size.pxValue)
            binding.statusText.typeface = d.fontP1.wrap(binding.statusText.typeface)

            binding.detailText.applyTextColor(d.text01Color)
            binding.detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontP2.size.pxValue)
            binding.detailText.typeface = d.fontP2.wrap(binding.detailText.typeface)

            binding.titleText.applyTextColor(d.text01Color)
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontBtn.size.pxValue)
            binding.titleText.typeface = d.fontBtn.wrap(binding.titleText.typeface)

            binding.subtitleText.applyTextColor(d.text01Color)
            binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontBtn.size.pxValue)
            binding.subtitleText.typeface = d.fontBtn.wrap(binding.subtitleText.typeface)

            binding.valueText.applyTextColor(d.text01Color)
            binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontBtn.size.pxValue)
            binding.valueText.typeface = d.fontBtn.wrap(binding.valueText.typeface)
        }

        when (dialogType) {
            // Click wiring mirrors the cases above: cancel and confirm for the two-button types,
            // and OK for image resolution.
            PermissionType.MAX_SCREENSHOT_NUMBER, PermissionType.FILE_EXTENSION, PermissionType.MAX_FILE_SIZE -> {
                binding.titleText.setOnClickListener {
                    onNegativeClick(it)
                }
                binding.subtitleText.setOnClickListener {
                    onPositiveClick(it)
                }
            }

            PermissionType.MAX_IMAGE_RESOLUTION -> {
                binding.valueText.setOnClickListener {
                    onOkClick(it)
                }
            }

            else -> {
                null
            }
        }

        setContentView(binding.root)
    }

    private fun onOkClick(view: View) {
        cancel()
    }

    /**
     * Dismisses first and then runs onConfirm, which is skipped when it is null.
     */
    private fun onPositiveClick(view: View) {
        cancel()
        onConfirm?.invoke()
    }

    private fun onNegativeClick(view: View) {
        cancel()
    }
}
