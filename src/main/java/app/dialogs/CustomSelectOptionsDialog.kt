/*
 * Bottom sheet that shows a title and one radio button per option, marks the option whose label
 * matches the preselected label as checked, and reports the tapped label to the caller's callback
 * before closing. newInstance puts the title, options and preselected label into the fragment
 * arguments, which the lazy properties read on first use. It sets the callback directly on the
 * instance. onViewCreated rebuilds the radio buttons from the arguments each time the view is
 * created.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import app.screens.base.BaseMvvmBottomSheet
import app.wrapper.WrapperFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import app.ui.binding.RadioGroupBinding2
import com.lanrevex.model.CountriesFieldOption

class CustomSelectOptionsDialog :
    BaseMvvmBottomSheet<WrapperFragment, RadioGroupBinding2>(
        WrapperFragment::class,
        RadioGroupBinding2::inflate
    ) {


    private val title by lazy {
        requireArguments().getSerializable("title") as String
    }

    private val options by lazy {
        // The cast to ArrayList<CountriesFieldOption> is unchecked, so it only holds if the
        // "options" entry was stored by newInstance.
        requireArguments().getSerializable("options") as ArrayList<CountriesFieldOption>
    }

    private val preselectedOption by lazy {
        requireArguments().getSerializable("preselectedOption") as String
    }

    /**
     * The caller's callback is held by this instance only: it acts on the caller's views, so it is
     * neither saved nor restored, and a sheet recreated without it is dismissed.
     */
    private var onSelected: ((String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local non-null copy is what the click listeners capture; dismiss() returns Unit, so
        // the early return ends onViewCreated before any view is touched.
        val onSelected = onSelected ?: return dismiss()

        binding.label.setText(title)

        // Clears any children already in the group so that only the options built below are
        // listed.
        binding.radioGroup.removeAllViews()
        for (option in options) {
            val radio = MaterialRadioButton(binding.radioGroup.context)
            radio.setLayoutParams(LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            // A generated id keeps each button distinct from its siblings.
            radio.id = View.generateViewId()
            // For an option whose value is 7, the tag becomes "rb7".
            radio.tag = "rb${option.value}"

            radio.text = option.label


            // preselect option
            if (preselectedOption == option.label) {
                radio.isChecked = true
            }

            // The label is passed to the caller, not the value, and the sheet closes right after.
            radio.setOnClickListener {
                onSelected(option.label)
                dismiss()
            }
            binding.radioGroup.addView(radio)


        }

    }

    companion object {
        fun newInstance(
            title: String,
            options: ArrayList<CountriesFieldOption>,
            preselectedOption: String,
            onSelected: (String) -> Unit
        ): CustomSelectOptionsDialog {
            val dialog = CustomSelectOptionsDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putSerializable("options", options)
            args.putString("preselectedOption", preselectedOption)
            // The callback stays out of the Bundle because a lambda cannot be stored there.
            dialog.onSelected = onSelected

            dialog.arguments = args
            return dialog
        }
    }
}
