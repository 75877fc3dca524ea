/*
 * Shows copy-trading terms and keeps master setup behind a consent checkbox. Ticking the box
 * enables the button that opens CopyTradeCreateFragment in single mode. Tapping the title text
 * opens the conditions page in a WebViewFragment. The CheckAddMasterAnswer given to newInstance is
 * read back in onViewCreated to decide whether a warning about remaining master slots is shown.
 */
package app.copytrade.commission

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.accounts.AccountCardItem
import app.base.BaseFragment
import app.base.WebViewFragment
import app.resources2.ResourceIds2
import app.ui.binding.FragmentZalmeVikInfoBinding
import app.util2.AppConfig2
import app.util2.DomainUtils
import com.lanrevex.model.CheckAddMasterAnswer
import androidx.core.text.HtmlCompat

class CopyTradeInfoFragment : BaseFragment() {

    /**
     * Casts the base class's viewBinding on every read, so it is usable only after onCreateView
     * has assigned it.
     */
    var binding: FragmentZalmeVikInfoBinding
        get() = viewBinding as FragmentZalmeVikInfoBinding
        set(value) {
            viewBinding = value
        }


    companion object {
        /**
         * The "addMasterAnswer" key written here must match the key read in onViewCreated, or the
         * slot warning never appears.
         */
        fun newInstance(checkAddMasterAnswer: CheckAddMasterAnswer): CopyTradeInfoFragment {
            return CopyTradeInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("addMasterAnswer", checkAddMasterAnswer)
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZalmeVikInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {

            button.setOnClickListener {
                openScreen(
                    CopyTradeCreateFragment.create(AccountCardItem.Mode.SingleMode),
                    CopyTradeCreateFragment::class.java.simpleName
                )
            }

            // Consent has to be given before the create screen can be opened.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                button.isEnabled = isChecked
            }

            val policyLink = getString(ResourceIds2.copyTradeConditionsTitle)

            // Flag 0 is HtmlCompat's legacy parsing mode, and the domain is substituted into the
            // text before parsing.
            titleView.text =
                HtmlCompat.fromHtml(
                    DomainUtils.replaceDomain(
                        getString(ResourceIds2.copyTradeInfoText)
                    ),
                    0
                )
            titleView.setOnClickListener {
                openScreen(
                    WebViewFragment.newInstance(AppConfig2.copyTradeConditionsUrl, policyLink),
                    WebViewFragment::class.java.simpleName
                )
            }

            // The change listener only fires on later toggles, so the button starts disabled until
            // the box is ticked.
            button.isEnabled = false

            val addMasterAnswer: CheckAddMasterAnswer? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and later use the typed getParcelable. Older versions use the
                    // deprecated call with a safe cast, which yields null when the argument is
                    // absent or of another type.
                    requireArguments().getParcelable(
                        "addMasterAnswer",
                        CheckAddMasterAnswer::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getParcelable("addMasterAnswer") as? CheckAddMasterAnswer
                }

            // A limit of 0 hides the warning. Otherwise it shows when at most two slots remain:
            // limit 10 and count 8 leave 2, so the layout is shown with 2, while count 5 leaves 5
            // and hides it.
            if (addMasterAnswer != null
                && addMasterAnswer.masterCountLimit != 0
                && addMasterAnswer.masterCountLimit - addMasterAnswer.masterCount <= 2
            ) {

                layout.visibility = View.VISIBLE

                messageView.text = String.format(
                    resources.getString(ResourceIds2.resIdPairRemainingOpenRequest),
                    addMasterAnswer.masterCountLimit - addMasterAnswer.masterCount
                )
            } else {
                layout.visibility = View.GONE
            }
        }
    }
}
