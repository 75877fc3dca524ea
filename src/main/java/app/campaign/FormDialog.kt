package app.campaign

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.color.withAlpha
import io.aldemex.pub.sdk.YoHeSettings
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Campaign
import resources.ThemeIds

/**
 * Wraps one campaign form in a BaseFragment dialog. The dialog is built once in onFormHidden,
 * hidden by onFormShown and shown again by onFormUpdated. active is true only while the form is
 * hidden by onFormShown.
 */
class FormDialog(
    /**
     * Listener to call if dialog canceled.
     */
    private val dialogCloseListener: Callback,
    /**
     * Reference to top activity.
     */
    currentActivityHelper: CurrentActivityHelper,
    /**
     * Campaign yoHe model.
     */
    currentCampaign: Campaign,
    /**
     * YoHeSettings.
     */
    val settings: YoHeSettings,
    theme: YoHeTheme
) : BaseForm(currentActivityHelper, currentCampaign, theme) {

    /**
     * Current campaign form.
     */
    var dialog: Dialog? = null
        /**
         * Only onFormHidden assigns this, and only while it is still null, so each instance builds
         * at most one dialog.
         */
        private set

    /**
     * If dialog canceled.
     */
    private fun onDialogCancel(di: DialogInterface): Unit {
        // Run tasks.
        dialogCloseListener.run()
    }

    /**
     * Handle close button clicked.
     */
    override fun onCloseClicked() {
        // Check if dialog initialized already.
        if (dialog?.isShowing == true) {
            // Close dialog.
            try {
                // The finishing check comes first, so an activity that is both finishing and
                // destroyed still gets cancel. Cancel fires the cancel listener and
                // dialogCloseListener; dismiss on a destroyed activity closes the dialog without
                // that callback.
                if (currentActivityHelper.activity?.isFinishing == true) {
                    dialog?.cancel()
                } else if (currentActivityHelper.activity?.isDestroyed == true) {
                    dialog?.dismiss()
                } else {
                    dialog?.cancel()
                }
            } catch (e: Exception) {
                // Failures are swallowed, so the dialog may stay on screen.
                e.printStackTrace()
            }
        }
    }

    /**
     * On form shown.
     */
    override fun onFormShown() {
        // Check if dialog initialized and on screen.
        if (dialog?.isShowing == true) {
            // hide keeps the window for reuse. active is set only if hide did not throw.
            try {
                // Hide dialog.
                dialog?.hide()
                // Enable flag.
                active = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On form hidden.
     */
    override fun onFormHidden() {
        // A finishing activity cannot host a new window, so it counts as absent.
        val activity = currentActivityHelper.activity?.takeIf { !it.isFinishing }
        // Init only if activity exists and dialog is not created yet.
        if (activity != null && dialog == null) {
            // Runs before formBinding is read when the card is built below.
            initForm()
            val binding = CardBinding.inflate(LayoutInflater.from(activity))
            // Set background color.
            binding.card.setCardBackgroundColor(currentCampaign.theme.bgColor.intValue)
            // Apply radius.
            binding.card.applyCornersRadius(
                currentCampaign.theme.formBorderRadius.pxValue
            )
            binding.card.addView(formBinding?.root)
            // Kept so setContentView below can use the same view.
            this.container = binding.rootView
            // Create dialog instance.
            val dialog = Dialog(activity, ThemeIds.dialogTheme)
            // With no window, size, gravity and the blurred background are all skipped.
            dialog.window?.let { window ->
                // Resize.
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Show dialog in middle.
                window.setGravity(Gravity.CENTER_VERTICAL)

                // Blurred screenshot under the blackout color as background.
                try {
                    // Only a non-null bitmap replaces the window background. Otherwise, or on an
                    // exception, the default background stays.
                    captureBlurredScreenshot(
                        radius = settings.popupUiBlackoutBlur, context = activity
                    ) { bitmap ->
                        if (bitmap != null) {

                            // The screenshot is the bottom layer and the tinted blackout colour
                            // sits on top. The alpha is clamped to 0..255, so 300 becomes 255 and
                            // -5 becomes 0.
                            val d = LayerBuilder().addLayer(BitmapDrawable(activity.resources, bitmap))
                                .addLayer(
                                    ColorDrawable(
                                        settings.popupUiBlackoutColor.intValue.withAlpha(
                                            settings.popupUiBlackoutOpacity.percentToAlpha().coerceIn(0, 255)
                                        )
                                    )
                                ).build()

                            window.setBackgroundDrawable(
                                d
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Keep default background.
                }
            }
            // Touch outside dialog will not close dialog.
            dialog.setCanceledOnTouchOutside(
                false
            )
            // Set listener on dialog cancel action.
            dialog.setOnCancelListener { di -> this.onDialogCancel(di) }
            // Create dialog layout.
            container?.let { dialog.setContentView(it) }

            // Apply system bar appearance from theme.
            dialog.window?.let {
                // Both calls are driven by lightNavigationBar.
                it.applySystemBarsHidden(currentCampaign.theme.lightNavigationBar)
                it.setLightStatusBar(currentCampaign.theme.lightNavigationBar)
            }

            // Assigned last, so if a step above throws, dialog stays null and the next
            // onFormHidden builds it again.
            this.dialog = dialog
        }
    }

    /**
     * On form updated.
     */
    override fun onFormUpdated() {
        // Check if dialog is not on screen. Check if disabled.
        if (dialog?.isShowing != true || active) {
            // Check for activity.
            val activity = currentActivityHelper.activity?.takeIf { !it.isFinishing }
            if (activity != null && !activity.isFinishing) {
                // If dialog is null, show is skipped but active is still reset.
                try {
                    // Show dialog.
                    dialog?.show()

                    // Disable flag.
                    active = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
