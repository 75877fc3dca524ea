/*
 * Shows saved payment templates in a RecyclerView and routes row taps and remove-button taps to
 * the two callbacks. setTemplates replaces the whole list and removeTemplate drops one entry, each
 * followed by a full refresh. Each TemplateViewHolder attaches its click listeners once, when it
 * is created. Those listeners forward to actions that onBindViewHolder replaces for the bound
 * template, so a recycled row calls back with its current item.
 */
package app.payments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PaymentTemplateBinding
import coil.load
import com.lanrevex.model.PaymentTemplatesAnswer
import org.koin.core.component.KoinComponent

class TemplatesAdapter(
    private val activity: AppCompatActivity,
    val onPaymentClick: (PaymentTemplatesAnswer) -> Unit,
    val onRemoveClick: (PaymentTemplatesAnswer) -> Unit
)  : RecyclerView.Adapter<TemplatesAdapter.TemplateViewHolder>(), KoinComponent {

    private var templates: ArrayList<PaymentTemplatesAnswer> = arrayListOf()

    fun setTemplates(listDep: List<PaymentTemplatesAnswer> ) {
        templates.clear()
        templates.addAll(listDep)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = templates[position]

        holder.bind(template)

        // The closures capture this position's template and are set again on every bind, so a
        // recycled holder does not report its previous item.
        holder.setOnItemClick { onPaymentClick.invoke(template) }
        holder.setOnRemoveClick { onRemoveClick.invoke(template) }
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TemplateViewHolder {
        val binding = PaymentTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(binding, activity)
    }

    fun removeTemplate(paymentTemplatesAnswer: PaymentTemplatesAnswer) {
        // Removes the first element equal to the argument. If there is none, the list is unchanged
        // but the view still refreshes.
        templates.remove(paymentTemplatesAnswer)
        notifyDataSetChanged()
    }

    class TemplateViewHolder(
        private val viewBinding: PaymentTemplateBinding,
        private val activity: AppCompatActivity
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private var itemClickAction: (() -> Unit)? = null
        private var removeClickAction: (() -> Unit)? = null

        /**
         * Listeners are attached once. Until the first bind the actions are null, so taps do
         * nothing.
         */
        init {
            itemView.setOnClickListener {
                itemClickAction?.invoke()
            }
            viewBinding.removeButton.setOnClickListener {
                removeClickAction?.invoke()
            }
        }

        fun bind(item: PaymentTemplatesAnswer) {
            // Visibility is set in both branches because a recycled row keeps whatever visibility
            // it had before.
            if (item.bankName != null) {
                viewBinding.bankName.text = item.bankName
                viewBinding.bankName.visibility = View.VISIBLE
            } else {
                viewBinding.bankName.visibility = View.GONE
            }

            viewBinding.icon.load(item.logo.url)

            // Only the account field's label and value are shown.
            viewBinding.label.text = item.fields.account.label
            viewBinding.value.text = item.fields.account.value
        }

        fun setOnItemClick(action: () -> Unit) {
            itemClickAction = action
        }

        fun setOnRemoveClick(action: () -> Unit) {
            removeClickAction = action
        }
    }
}
