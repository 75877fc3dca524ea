/*
 * Shows the campaign form in a non-modal bottom sheet that can blur and darken the screen behind
 * it. onFormHidden builds the sheet once, wrapping the form in a shadowed container, and
 * onFormUpdated shows it. onFormShown hides a showing sheet and sets active, so the next
 * onFormUpdated shows it again. Until onFormHidden has created the dialog, the show and hide calls
 * have no dialog to act on. SheetStateCallback captures a blurred screenshot when the sheet
 * settles, paints it under a blackout colour scaled by the slide offset, and drops it when the
 * sheet is hidden.
 */
package app.campaign

import android.animation.LayoutTransition
import android.app.Activity
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.aldemex.pub.sdk.YoHeSettings
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Campaign

class SlideInDialog(
    private val dialogCloseListener: Callback,
    currentActivityHelper: CurrentActivityHelper,
    currentCampaign: Campaign,
    val settings: YoHeSettings,
    theme: YoHeTheme
) : BaseForm(currentActivityHelper, currentCampaign, theme) {

    /**
     * Shared with the sheet's behavior; through its back reference it reads and writes blurBitmap
     * and the dialog.
     */
    private var sheetCallback = SheetStateCallback(currentActivityHelper, this)
    private var dialog: SlideInBottomSheet? = null
    /**
     * Cached blurred screenshot; null means the next settling state captures a new one.
     */
    private var blurBitmap: Bitmap? = null

    /**
     * A finishing activity is dismissed and gets a direct close notice. A destroyed activity is only
     * dismissed, which does not trigger the cancel listener. Otherwise cancel fires onDialogClose
     * through that listener. All exceptions are swallowed.
     */
    override fun onCloseClicked() {
        try {
            // Nothing happens when the sheet was never built or isn't showing.
            dialog?.let {
                if (it.isShowing) {
                    if (currentActivityHelper.activity?.isFinishing == true) {
                        dialog?.dismiss()
                        dialogCloseListener.run()
                    } else if (currentActivityHelper.activity?.isDestroyed == true) {
                        dialog?.dismiss()
                    } else {
                        dialog?.cancel()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onFormShown() {
        try {
            if (dialog?.isShowing == true) {
                // hide keeps the instance for reuse, and active marks it to be shown again by
                // onFormUpdated.
                dialog?.hide()
                active = true
            }
        } catch (e: Exception) {
        }
    }

    override fun onFormHidden() {
        val activity = currentActivityHelper.activity ?: return
        if (activity.isFinishing) return

        // The dialog is created at most once; later calls leave it untouched.
        if (dialog == null) {
            // initForm runs before formBinding is read; the form root goes inside the shadowed
            // container that becomes the content view.
            initForm()
            val containerBinding = ContainerBinding.inflate(LayoutInflater.from(activity))
            containerBinding.container.background = ViewStyles.createShadowDrawable(currentCampaign.theme)
            containerBinding.container.addView(formBinding?.root)
            container = containerBinding.layout
            dialog = SlideInBottomSheet(activity, settings).apply {
                window?.let {
                    it.navigationBarColor = currentCampaign.theme.bgColor.intValue
                    // No dimming and not touch modal, so touches outside the sheet reach the
                    // activity. Since an outside touch doesn't cancel it, only the cancel and
                    // dismiss calls close it.
                    it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                }
                // Hideable lets the sheet reach STATE_HIDDEN, where the callback clears the blur.
                behavior.addBottomSheetCallback(sheetCallback)
                behavior.isHideable = true
                // Every cancel, including the one from onCloseClicked, reports the close through
                // dialogCloseListener.
                setOnCancelListener {
                    dialogCloseListener.run()
                }
                setCanceledOnTouchOutside(false)
                container?.let { setContentView(it) }
                window?.let {
                    it.applySystemBarsHidden(currentCampaign.theme.lightNavigationBar)
                    it.setLightStatusBar(currentCampaign.theme.lightNavigationBar)
                }
                configureSheet()
            }
        }
    }

    override fun onFormUpdated() {
        // Runs when the sheet isn't showing, or when onFormShown hid it and left active set.
        if (dialog?.isShowing != true || active) {
            val activity = currentActivityHelper.activity ?: return
            if (activity.isFinishing) return

            formBinding?.container?.let {
                // Child changes in the form animate without animating the parent layouts.
                it.layoutTransition = LayoutTransition().apply { 
                    setAnimateParentHierarchy(false)
                }
            }
            if (!activity.isFinishing) {
                try {
                    dialog?.show()
                    // Cleared only after a successful show; a failed show leaves active as it was.
                    active = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    class SheetStateCallback(
        private val activityHelper: CurrentActivityHelper,
        private val slideInDialog: SlideInDialog
    ) : BottomSheetBehavior.BottomSheetCallback() {

        /**
         * Starts as hidden so slides before the first state change apply no blur.
         */
        private var state: Int = BottomSheetBehavior.STATE_HIDDEN

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val activity = activityHelper.activity
            if (activity != null && !activity.isFinishing) {
                if (state != BottomSheetBehavior.STATE_HIDDEN) {
                    applyBlur(activity, slideOffset)
                }
            }
        }

        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            val activity = activityHelper.activity ?: return
            if (activity.isFinishing) return

            // Recorded before the checks below so onSlide sees the current state.
            state = newState
            when (newState) {
                BottomSheetBehavior.STATE_SETTLING -> {
                    // A screenshot is taken only when slide-in UI blocking is on and none is
                    // cached; its callback stores the bitmap and paints it at full strength.
                    if (slideInDialog.settings.slideInUiBlocked && slideInDialog.blurBitmap == null) {
                        try {
                            captureBlurredScreenshot(
                                slideInDialog.settings.slideInUiBlackoutBlur,
                                activity
                            ) {
                                slideInDialog.blurBitmap = it
                                applyBlur(activity, Float.one())
                            }
                        } catch (e: Exception) {
                            // On failure the cache stays empty, so the next settling state
                            // retries.
                            slideInDialog.blurBitmap = null
                        }
                    }
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // A hidden sheet gets a transparent background and loses its bitmap, so the
                    // next showing captures a fresh screen.
                    slideInDialog.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    slideInDialog.blurBitmap = null
                }
            }
        }

        /**
         * Does nothing without a cached bitmap. The blackout alpha is the opacity setting
         * converted by percentToAlpha, times the offset clamped to 0..1, then clamped to 0..255.
         * For example, 200 at offset 0.5 gives 100, and negative offsets give 0.
         */
        fun applyBlur(activity: Activity, slideOffset: Float) {
            slideInDialog.blurBitmap?.let {
                val layerDrawable = LayerBuilder()
                    .addLayer(BitmapDrawable(activity.resources, it))
                    .addLayer(
                        ColorDrawable(
                            ColorUtils.setAlphaComponent(
                                slideInDialog.settings.slideInUiBlackoutColor.intValue,
                                (slideInDialog.settings.slideInUiBlackoutOpacity.percentToAlpha() * slideOffset.coerceIn(0f, 1f)).toInt().coerceIn(0, 255)
                            )
                        )
                    )
                    .build()
                // A new layer drawable is built on every call and replaces the window background.
                slideInDialog.dialog?.window?.setBackgroundDrawable(layerDrawable)
            }
        }
    }
}
