package app.campaign

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import io.aldemex.pub.sdk.YoHeTheme
import resources.StringIds
import resources.ThemeIds

/**
 * Explains why a screenshot or file was refused; texts and buttons depend on the PermissionType
 * given to showWithType.
 */
internal class ScreenshotDialog(
    private val activity: Activity, private val design: YoHeTheme
) : Dialog(activity, ThemeIds.screenshotDialog) {
    private var onConfirm: (() -> Unit)? = null
    private lateinit var dialogType: PermissionType

    /**
     * Use this rather than show(): onCreate reads the lateinit dialogType and throws if it is
     * unset. Views are built only on the first show, so later calls keep the first type's texts
     * but replace the callback.
     */
    fun showWithType(type: PermissionType, callback: (() -> Unit)?) {
        dialogType = type
        onConfirm = callback
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CardItemBinding.inflate(activity.layoutInflater)
        binding.yoHeFormMessageScreenshotLayout.applyCardTheme(design)

        when (dialogType) {
            // Title only; the message view is hidden.
            PermissionType.MAX_SCREENSHOT_NUMBER -> {
                binding.statusText.setText(StringIds.maxScreenshotTitle)
                binding.yoHeFormMessageScreenshotLayoutMessageTextView.gone()
                binding.yoHeFormMessageScreenshotLayoutNegativeButton.applyScoreStyle(StringIds.maxScreenshotCancel, design)
                binding.yoHeFormMessageScreenshotLayoutPositiveButton.applyScoreStyle(StringIds.maxScreenshotConfirm, design)
            }

            PermissionType.FILE_EXTENSION -> {
                binding.statusText.setText(StringIds.invalidFileTitle)
                binding.yoHeFormMessageScreenshotLayoutMessageTextView.setText(StringIds.fileExtensionMessage)
                binding.yoHeFormMessageScreenshotLayoutNegativeButton.applyScoreStyle(StringIds.invalidFileCancel, design)
                binding.yoHeFormMessageScreenshotLayoutPositiveButton.applyScoreStyle(StringIds.invalidFileConfirm, design)
            }


            // Same title and buttons as FILE_EXTENSION; only the message differs.
            PermissionType.MAX_FILE_SIZE -> {
                binding.statusText.setText(StringIds.invalidFileTitle)
                binding.yoHeFormMessageScreenshotLayoutMessageTextView.setText(StringIds.fileSizeMessage)
                binding.yoHeFormMessageScreenshotLayoutNegativeButton.applyScoreStyle(StringIds.invalidFileCancel, design)
                binding.yoHeFormMessageScreenshotLayoutPositiveButton.applyScoreStyle(StringIds.invalidFileConfirm, design)
            }

            PermissionType.MAX_IMAGE_RESOLUTION -> {
                binding.statusText.setText(StringIds.imageResolutionTitle)
                binding.yoHeFormMessageScreenshotLayoutMessageTextView.setText(StringIds.imageResolutionMessage)
                // only the OK button is shown
                binding.yoHeFormMessageScreenshotLayoutNegativeButton.invisible()
                binding.yoHeFormMessageScreenshotLayoutPositiveButton.invisible()
                binding.yoHeFormMessageScreenshotLayoutOKButton.visible()
                binding.yoHeFormMessageScreenshotLayoutOKButton.applyScoreStyle(StringIds.imageResolutionOk, design)
            }

            else -> {
                null
            }
        }
        // common
        design.let { d ->
            binding.statusText.applyTextColor(d.text01Color)
            // pxValue is already in pixels, so sizes are set in px.
            binding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontP1.size.pxValue)
            binding.statusText.typeface = d.fontP1.wrap(binding.statusText.typeface)

            binding.yoHeFormMessageScreenshotLayoutMessageTextView.applyTextColor(d.text01Color)
            binding.yoHeFormMessageScreenshotLayoutMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontP2.size.pxValue)
            binding.yoHeFormMessageScreenshotLayoutMessageTextView.typeface = d.fontP2.wrap(binding.yoHeFormMessageScreenshotLayoutMessageTextView.typeface)

            binding.yoHeFormMessageScreenshotLayoutNegativeButton.applyTextColor(d.text01Color)
            binding.yoHeFormMessageScreenshotLayoutNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontBtn.size.pxValue)
            binding.yoHeFormMessageScreenshotLayoutNegativeButton.typeface = d.fontBtn.wrap(binding.yoHeFormMessageScreenshotLayoutNegativeButton.typeface)

            binding.yoHeFormMessageScreenshotLayoutPositiveButton.applyTextColor(d.text01Color)
            binding.yoHeFormMessageScreenshotLayoutPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontBtn.size.pxValue)
            binding.yoHeFormMessageScreenshotLayoutPositiveButton.typeface = d.fontBtn.wrap(binding.yoHeFormMessageScreenshotLayoutPositiveButton.typeface)

            binding.yoHeFormMessageScreenshotLayoutOKButton.applyTextColor(d.text01Color)
            binding.yoHeFormMessageScreenshotLayoutOKButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.fontBtn.size.pxValue)
            binding.yoHeFormMessageScreenshotLayoutOKButton.typeface = d.fontBtn.wrap(binding.yoHeFormMessageScreenshotLayoutOKButton.typeface)
        }

        // Two-button types get negative and positive handlers; MAX_IMAGE_RESOLUTION handles only
        // OK, matching the views shown above.
        when (dialogType) {
            PermissionType.MAX_SCREENSHOT_NUMBER, PermissionType.FILE_EXTENSION, PermissionType.MAX_FILE_SIZE -> {
                binding.yoHeFormMessageScreenshotLayoutNegativeButton.setOnClickListener {
                    onNegativeClick(it)
                }
                binding.yoHeFormMessageScreenshotLayoutPositiveButton.setOnClickListener {
                    onPositiveClick(it)
                }
            }

            PermissionType.MAX_IMAGE_RESOLUTION -> {
                binding.yoHeFormMessageScreenshotLayoutOKButton.setOnClickListener {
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
     * Dismisses first, then runs the confirm callback; negative and OK only cancel.
     */
    private fun onPositiveClick(view: View) {
        cancel()
        onConfirm?.invoke()
    }

    private fun onNegativeClick(view: View) {
        cancel()
    }
}
