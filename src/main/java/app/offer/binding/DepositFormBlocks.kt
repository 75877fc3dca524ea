package app.offer.binding

import app.mvvm.helper.collectFlow
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.deposit.details.DepositDetailsViewModel
import app.di.DataManager
import app.mvvm.helper.BaseMvvmComponent
import app.ui.binding.DepositAgreementsBinding
import app.ui.binding.TaskItemBinding
import com.lanrevex.R
import com.lanrevex.network.api.models.agreements.DepositAgreement
import kotlinx.coroutines.Job

/**
 * Shows the deposit form's agreements as links (the block is hidden while there are none) and
 * refreshes the submit button each time they change.
 */
fun BaseMvvmComponent.bindAgreements(
    binding: DepositAgreementsBinding,
    viewModel: DepositDetailsViewModel,
    updateSubmitButtonStateAction: () -> Unit,
): Job = collectFlow(viewModel.depositAgreements) { agreements ->
    binding.root.isVisible = !agreements.isNullOrEmpty()
    binding.agreementsText.showAgreementLinks(agreements)
    updateSubmitButtonStateAction()
}

/**
 * The same for a consent row: the agreements are the row's title, and ticking its box refreshes
 * the submit button too.
 */
fun bindAgreements(
    component: BaseMvvmComponent,
    binding: TaskItemBinding,
    viewModel: DepositDetailsViewModel,
    updateSubmitButtonStateAction: () -> Unit,
): Job {
    binding.checkBox.setOnCheckedChangeListener { _, _ -> updateSubmitButtonStateAction() }
    return component.collectFlow(viewModel.depositAgreements) { agreements ->
        binding.root.isVisible = !agreements.isNullOrEmpty()
        binding.titleView.showAgreementLinks(agreements)
        updateSubmitButtonStateAction()
    }
}

private fun TextView.showAgreementLinks(agreements: List<DepositAgreement>?) {
    val links = agreements.orEmpty().joinToString(", ") { "<a href=\"${it.url}\">${it.title}</a>" }
    text = HtmlCompat.fromHtml(links, HtmlCompat.FROM_HTML_MODE_COMPACT)
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * The warning above a deposit form: while the user's account is still being verified, the block
 * says so; otherwise it stays hidden. The form's container is left as it is.
 */
fun bindNextView(
    fragment: Fragment,
    warningBlock: LinearLayout,
    container: ConstraintLayout,
    router: DataManager,
) {
    warningBlock.removeAllViews()
    if (router.isPending) {
        warningBlock.addView(TextView(fragment.requireContext()).apply {
            setText(R.string.pending_status_message)
        })
    }
    warningBlock.visibility = if (router.isPending) View.VISIBLE else View.GONE
}
