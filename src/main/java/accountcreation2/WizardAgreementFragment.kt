/*
 * Adds an agreement-acceptance step to the account creation options screen when the profile's
 * country code is "ZAF" and the arguments carry agreements. setupExtraViews reveals the agreements
 * panel, disables the submit button, wires three labels to open web links in a dialog, and wires
 * three checkboxes to updateSubmitButton. updateSubmitButton re-enables submission only once all
 * three boxes are ticked. Link taps and checkbox changes each log an analytics event.
 */
package accountcreation2

import analytics.Analytics
import android.view.View
import android.widget.CompoundButton
import app.dialogs.AgreementsDialog
import app.dialogs.AlertDialogBuilder as DialogBuilder
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import util.showDialog
import com.lanrevex.screens.account.create.view.AccountCreationOptionsFragment

class WizardAgreementFragment : AccountCreationOptionsFragment() {

    override fun setupExtraViews() {
        // Any other country code, or a null profile, leaves the base layout and the button state
        // as the base class set them.
        if (reporter.profile?.countryCode == "ZAF") {
            if (args.hasAgreements()) {
                binding.llZafAgreements.visibility = View.VISIBLE
                // Starts disabled, so the user must tick the boxes; the checkbox listeners below
                // re-enable it through updateSubmitButton.
                binding.button.isEnabled = false
                binding.labelFour.setOnClickListener { view: View? ->
                    openWebLink(
                        AppConfig2.faisAgreementUrl,
                        getString(ResourceIds2.resId2131953544)
                    )
                }
                binding.labelFive.setOnClickListener { view: View? ->
                    openWebLink(
                        AppConfig2.coiAgreementUrl,
                        getString(ResourceIds2.resId2131953543)
                    )
                }
                // Host and path are joined with no separator, so any slash between them must
                // already be part of one of the two values.
                binding.labelSix.setOnClickListener { view: View? ->
                    openWebLink(
                        String.format(
                            "%s%s",
                            AppConfig2.webviewHost,
                            AppConfig2.customerAgreementPath
                        ), getString(ResourceIds2.resId2131953545)
                    )
                }
                // Each listener recomputes from all three boxes, so ticking order does not matter,
                // and unticking any one disables the button again.
                binding.materialCheckBox.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean -> updateSubmitButton() }
                binding.materialCheckBoxSecond.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean -> updateSubmitButton() }
                binding.materialCheckBoxThird.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean -> updateSubmitButton() }
            }
        }
    }

    override fun showHelpDialog(title: String, body: String) {
        // The single button gets an empty action, so no extra work runs when it is tapped.
        DialogBuilder()
            .setTitle(title)
            .setBody(body)
            .addButton(
                DialogBuilder.DialogButton(
                    ResourceIds2.resId2131953651,
                    {},
                    LayoutIds.dialogButtonStyle
                )
            )
            .show(requireContext())
    }

    fun updateSubmitButton() {
        binding.button.isEnabled = binding.materialCheckBox.isChecked
                && binding.materialCheckBoxSecond.isChecked
                && binding.materialCheckBoxThird.isChecked

        // Logged on every checkbox change, whether ticking or unticking, with the same payload
        // each time.
        Analytics.logEvent2(
            "wizard_sar_agreement_checkbox_clicked",
            mapOf("af_content_type" to "wizard_create_account")
        )
    }

    fun openWebLink(url: String?, title: String?) {
        // Without an attached activity no dialog is shown, but the click is still logged below.
        if (baseActivity != null) {
            baseActivity?.showDialog(AgreementsDialog.FACTORY.newInstance(url, title))
        }

        Analytics.logEvent2(
            "wizard_sar_agreement_link_clicked",
            mapOf("af_content_type" to "wizard_create_account")
        )
    }
}
