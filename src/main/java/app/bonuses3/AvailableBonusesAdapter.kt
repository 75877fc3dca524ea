package app.bonuses3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvailableBonusItemBinding
import app.util2.UiUtils
import com.lanrevex.model.AvailableBonusesListItem

/**
 * Адаптер для отображения списка доступных бонусов в RecyclerView.
 * Обрабатывает отображение и взаимодействие с элементами списка.
 *
 * @param onGetBonusClick Callback для обработки нажатий на кнопку получения бонуса
 */
class AvailableBonusesAdapter(
    private val onGetBonusClick: (AvailableBonusesListItem) -> Unit,
) : RecyclerView.Adapter<AvailableBonusesAdapter.AvailableBonusViewHolder>() {

    /** Список доступных бонусов для отображения */
    private var bonuses: List<AvailableBonusesListItem> = emptyList()

    /**
     * Обновляет список бонусов и уведомляет адаптер об изменениях.
     *
     * @param bonuses Новый список бонусов
     */
    fun updateBonuses(bonuses: List<AvailableBonusesListItem>) {
        this.bonuses = bonuses
        // The whole list is replaced, so every row is rebound and no change animations run.
        notifyDataSetChanged()
    }

    /**
     * Создает новый ViewHolder для элемента списка.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableBonusViewHolder {
        return AvailableBonusViewHolder(
            AvailableBonusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Заполняет данные элемента списка.
     *
     * @param holder ViewHolder для заполнения
     * @param position Позиция элемента в списке
     */
    override fun onBindViewHolder(holder: AvailableBonusViewHolder, position: Int) {
        val item = bonuses[position]
        holder.binding.apply {
            // A null amount sets null text, which clears any value left from a recycled row.
            amountText.text = item.depositAmount?.let { UiUtils.formatCurrencyAmount(it, item.currency) }
            // The deposit id is shown with a "D" prefix, e.g. 42 becomes "D42".
            depositIdText.text = "D${item.depositId}"
            accountNumberText.text = item.accountNumber.toString()
            createdText.text = item.convertedDepositCreated

            getBonusButton.setOnClickListener { handleGetBonusClick(holder, it) }
        }
    }

    /**
     * Обрабатывает нажатие на кнопку получения бонуса.
     */
    private fun handleGetBonusClick(holder: AvailableBonusViewHolder, view: View) {
        // The position is read at click time so the callback matches the current list. NO_POSITION
        // during a pending layout pass is ignored.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            onGetBonusClick(bonuses[position])
        }
    }

    override fun getItemCount() = bonuses.size

    /**
     * ViewHolder для элемента списка бонусов.
     * Хранит ссылки на элементы View.
     */
    class AvailableBonusViewHolder(val binding: AvailableBonusItemBinding) : RecyclerView.ViewHolder(binding.root)
}
