/*
 * Bottom sheet that lets the user pick a status from a radio group and a payment type from two
 * checkboxes, then reports both choices to the target fragment. newInstance puts the active status
 * and the optional payment type into arguments, and registers the caller as target under
 * AppConfig2.filterRequestCode. onViewCreated restores the selections from those arguments.
 * Choosing a radio button or pausing the sheet dismisses it, and onDestroy packs the choice into
 * an Intent delivered through the target's onActivityResult.
 */
package app.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import app.base.BaseBottomSheetFragment
import app.base.BaseFragment
import app.ui.binding.CheckboxGroupBinding
import app.util2.AppConfig2
import app.util2.TransactionType

class PaymentTypeFilterDialog : BaseBottomSheetFragment() {

    companion object {

        fun newInstance(
            fragment: BaseFragment,
            activeStatus: String,
            paymentType: String?,
        ): PaymentTypeFilterDialog {
            val d = PaymentTypeFilterDialog()
            val args = Bundle()
            args.putString("activeStatus", activeStatus)
            paymentType?.let {
                args.putString("paymentType", it)
            }
            d.arguments = args

            fragment.apply {
                d.setTargetFragment(this, AppConfig2.filterRequestCode)
            }
            return d
        }
    }

    private var selectedButton: AppCompatRadioButton? = null
    private val binding get() = viewBinding!! as CheckboxGroupBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = CheckboxGroupBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        val intent = Intent()
        // The selected radio button's tag is sent back as the sort value, the same tags that
        // activeStatus is matched against.
        intent.putExtra("sort", selectedButton?.tag.toString())
        binding.apply {
            // Exactly one checked box maps to a single type: checkBox gives Deposit, checkboxText
            // gives Withdraw. Both checked or neither checked adds no typePayment extra.
            when {
                !checkBox.isChecked && checkboxText.isChecked -> intent.putExtra("typePayment", TransactionType.Withdraw.value)
                checkBox.isChecked && !checkboxText.isChecked -> intent.putExtra("typePayment", TransactionType.Deposit.value)
            }
        }

        targetFragment?.onActivityResult(AppConfig2.filterRequestCode, Activity.RESULT_OK, intent)

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Radio buttons are located by tag, and "all" is used when activeStatus is absent.
            checkboxGroup.findViewWithTag<AppCompatRadioButton>(arguments?.getString("activeStatus", "all"))?.isChecked = true
            selectedButton = checkboxGroup.findViewWithTag<AppCompatRadioButton>(arguments?.getString("activeStatus", "all"))!!
            checkboxGroup.setOnCheckedChangeListener { group, checkedId ->
                selectedButton = group.findViewById(checkedId)
                dismiss()
            }

            // A missing paymentType gives "" and leaves both boxes unchecked, while "all" checks
            // both.
            when (arguments?.getString("paymentType", "")) {
                "all" -> {
                    checkBox.isChecked = true
                    checkboxText.isChecked = true
                }
                TransactionType.Deposit.value -> checkBox.isChecked = true
                TransactionType.Withdraw.value -> checkboxText.isChecked = true
            }
        }
    }
}
