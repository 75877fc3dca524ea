/*
 * Shows a scrollable rules screen. onCreateView sets up the host toolbar and inflates the scroll
 * layout into the shared viewBinding slot. onViewCreated then fills one label with linked HTML
 * text, so the binding must already be assigned by then.
 */
package app.bonuses2

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.ui.binding.DetailScrollBinding
import app.resources2.ResourceIds2
import app.util2.replaceDomain
import app.util2.setLinkifiedText

class BonusRulesFragment : BaseFragment() {
    /**
     * Each read casts the base class's viewBinding, so reading it before onCreateView assigns it
     * throws.
     */
    var binding: DetailScrollBinding
        get() = viewBinding as DetailScrollBinding
        set(value) {
            viewBinding = value
        }

    companion object {
        fun newInstance(): BonusRulesFragment {
            return BonusRulesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.toolbar?.apply {
            setTitle(getString(ResourceIds2.gosmart_rules_to_be_followed))
            setNavButtonVisibility(true)
            setOutlineEnabled(true)
        }

        binding = DetailScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The string has replaceDomain applied first and is parsed in compact HTML mode.
        binding.label10.setLinkifiedText(
            getString(ResourceIds2.gosmart_only_profitable_strategies_are_acceptable).replaceDomain(),
            Html.FROM_HTML_MODE_COMPACT
        )
        // Without a movement method the links are drawn but do not respond to taps.
        binding.label10.movementMethod = LinkMovementMethod.getInstance()
    }
}
