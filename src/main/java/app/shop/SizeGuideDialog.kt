/*
 * Shows a bottom sheet with a size chart picked from the product's size grid type. newInstance
 * stores the product as a serialized argument; onViewCreated reads it, seeds selectedProduct with
 * its id and title, inflates the matching chart layout into the container and forces the sheet
 * fully expanded. Confirming hands selectedProduct to the parent fragment through
 * SelectSizeBottomView and then dismisses, while the close image only dismisses.
 */
package app.shop

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.databinding.DialogChooseSizeGuideBinding
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.SelectProduct
import app.resources.R
import app.screens.base.BaseMvvmBottomSheet
import com.google.android.material.R as MaterialR

internal class SizeGuideDialog : BaseMvvmBottomSheet<SizeGuideScreen, DialogChooseSizeGuideBinding>(
    inflateBinding = DialogChooseSizeGuideBinding::inflate,
    viewModelClass = SizeGuideScreen::class
) {
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Read from the arguments on first access, so it needs the bundle built by newInstance; a
     * missing entry makes the cast throw.
     */
    val product: Products by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable(KEY_PRODUCT) as Products
    }
    /**
     * Only goodId and name are filled in here, and this same instance is what the parent receives
     * on confirm.
     */
    val selectedProduct = SelectProduct()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedProduct.goodId = product.id
        selectedProduct.name = product.shopTitle.toString()

        binding.imageView.setOnClickListener { onCloseClicked(it) }
        binding.btnAddToCartWithSize.setOnClickListener { onConfirmClicked(it) }

        // Any key not listed below, including a missing grid type, falls through to the centimetre
        // layout.
        val guideId = product.sizeGridType?.key ?: ""
        val guide = when(guideId) {
            "HOODIE" -> R.layout.size_guide_hoodie
            "BOMBER" -> R.layout.size_guide_bomber
            "GUIDE_IND" -> R.layout.size_guide_ind
            "GUIDE" -> R.layout.size_guide_inches
            "SHOES" -> R.layout.size_guide_shoes
            else -> R.layout.size_guide_cm
        }

        val container = binding.root
        layoutInflater
            .inflate(guide, container, false)
            .also { binding.flSizeGuideContainer.addView(it) }

        // Flips the container from its layout-defined visibility; the divider then shows if either
        // the chart container or the confirm button is visible.
        binding.flSizeGuideContainer.isVisible = !binding.flSizeGuideContainer.isVisible
        binding.divider.visibility = if (binding.flSizeGuideContainer.isVisible || binding.btnAddToCartWithSize.isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The cast throws if the dialog or its Material bottom sheet view is absent; expanding
        // opens the sheet at full height instead of its peek height.
        val bottomSheet = dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet) as FrameLayout
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Keep the peek height in step with the sheet's current height
                bottomSheetBehavior?.setPeekHeight(bottomSheet.height, true)
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The cast fails unless a parent fragment exists and implements SelectSizeBottomView, and the
     * listener is called before the dialog is dismissed.
     */
    private fun onConfirmClicked(view: View) {
        (parentFragment as SelectSizeBottomView).onSizeSelected(selectedProduct)
        dismiss()
    }

    companion object {

        private const val KEY_PRODUCT = "product"
        private const val KEY_GUIDE = "guide"

        fun newInstance(
            product: Products,
            guide: String? = null
        ): SizeGuideDialog {
            return SizeGuideDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_PRODUCT, product)
                    putString(KEY_GUIDE, guide)
                }
            }
        }
    }
}
