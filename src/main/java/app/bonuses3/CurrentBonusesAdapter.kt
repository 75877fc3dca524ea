package app.bonuses3

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.ui.binding.CurrentBonusItemBinding
import app.util2.UiUtils
import com.lanrevex.model.CurrentBonusesListItem
import androidx.core.content.ContextCompat

/**
 * Адаптер для отображения списка текущих бонусов в RecyclerView.
 * Обрабатывает отображение и взаимодействие с элементами списка.
 *
 * @param onCancelBonusClick Callback для обработки нажатий на кнопку отмены бонуса
 */
class CurrentBonusesAdapter(
    private val onCancelBonusClick: (CurrentBonusesListItem) -> Unit
) : RecyclerView.Adapter<CurrentBonusesAdapter.CurrentBonusViewHolder>() {

    /** Список текущих бонусов для отображения */
    private var bonuses: List<CurrentBonusesListItem> = emptyList()

    /**
     * Обновляет список бонусов и уведомляет адаптер об изменениях.
     *
     * @param bonuses Новый список бонусов
     */
    fun updateBonuses(bonuses: List<CurrentBonusesListItem>) {
        this.bonuses = bonuses
        // The whole list is replaced, so every row is rebound and no change animations run.
        notifyDataSetChanged()
    }

    /**
     * Создает новый ViewHolder для элемента списка.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentBonusViewHolder {
        return CurrentBonusViewHolder(
            CurrentBonusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Заполняет данные элемента списка.
     *
     * @param holder ViewHolder для заполнения
     * @param position Позиция элемента в списке
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CurrentBonusViewHolder, position: Int) {
        val item = bonuses[position]
        holder.binding.apply {
            amountText.text = item.amount?.let { UiUtils.formatCurrencyAmount(it, item.currency) }
            sourceLinkText.text = item.sourceLink
            accountNumberText.text = item.accountNumber.toString()
            convertedDateText.text = item.convertedDate

            /** Установка текста статуса */
            try {
                // The status string is looked up by name, e.g. "bonus_status_active".
                // getIdentifier returns 0 when no such string exists, and getString(0) then
                // throws.
                statusText.text = holder.itemView.context?.getString(
                    holder.itemView.context.resources.getIdentifier(
                        "bonus_status_${item.status.value.lowercase()}",
                        "string",
                        holder.itemView.context.packageName
                    )
                )
            } catch (e: Exception) {
                // Fallback shows the raw status with its first letter capitalised, e.g. "ACTIVE"
                // becomes "Active".
                statusText.text = item.status.value.lowercase().replaceFirstChar { it.uppercaseChar() }
            }

            /** Управление видимостью элементов в зависимости от статуса */
            when (item.status) {
                // Holders are recycled, so views hidden here must be made visible again in the
                // other branch.
                CurrentBonusesListItem.Status.Canceled, CurrentBonusesListItem.Status.Completed -> {
                    cancelButton.visibility = View.GONE
                    percentText.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    lotsText.visibility = View.GONE
                    statusText.setTextColor(ContextCompat.getColor(statusText.context, if (item.status == CurrentBonusesListItem.Status.Completed) DimenIds.completedStatusColor else DimenIds.canceledStatusColor))
                }
                else -> {
                    cancelButton.visibility = View.VISIBLE
                    percentText.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    lotsText.visibility = View.VISIBLE
                    percentText.text = "${item.percentCompleted ?: 0}%"
                    // The bar never drops below 3 so a sliver stays visible: 2 shows as 3, 40
                    // stays 40, and a missing value shows 3.
                    progressBar.progress = item.percentCompleted?.toInt()?.takeIf { it > 3 } ?: 3
                    lotsText.text = "${item.lotsToComplete} ${lotsText.context.getString(ResourceIds2.lotsLabel)}"
                    statusText.setTextColor(ContextCompat.getColor(statusText.context, DimenIds.activeStatusColor))
                }
            }

            // The listener is replaced on every bind, so a recycled holder never keeps the
            // previous row's click target.
            cancelButton.setOnClickListener { handleCancelClick(holder, it) }
        }
    }

    /**
     * Обрабатывает нажатие на кнопку отмены бонуса.
     */
    private fun handleCancelClick(holder: CurrentBonusViewHolder, view: View) {
        // The position is read at click time rather than at bind, so the callback gets the row's
        // current item. Clicks during a pending layout pass report NO_POSITION and are ignored.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            onCancelBonusClick(bonuses[position])
        }
    }

    override fun getItemCount() = bonuses.size

    /**
     * ViewHolder для элемента списка бонусов.
     * Хранит ссылки на элементы View.
     */
    inner class CurrentBonusViewHolder(val binding: CurrentBonusItemBinding) : RecyclerView.ViewHolder(binding.root)
}
