package app.bonuses4

import app.deposit.steps.StepData
import app.form.decoration.TextFieldState
import app.form.input.DetailsField
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.network.api.models.deposit.response.ServerValidationResult

interface DepositStep<T : StepData?> {

    val fields: List<DetailsField<out Any>>

    val data: T

    /**
     * Fields whose toPair gives null are left out. If two fields share a key, toMap keeps the
     * later one.
     */
    val analyticsData: Map<String, Any>
        get() = fields.mapNotNull { it.toPair() }.toMap()

    val analyticsName: String

    /**
     * Stops at the first field with an error, so later fields are not checked. An empty field list
     * passes.
     */
    suspend fun validate(): Boolean {
        for (field in this.fields) {
            // A field without a decoration counts as invalid
            val hasError = field.decoration?.hasError() ?: true
            if (hasError) return false
        }
        return true
    }

    fun getDetailsFields(): List<DetailsFieldItem> {
        val items = mutableListOf<DetailsFieldItem>()
        for (field in fields) {
            field.detailsItem?.let { items.add(it) }
        }
        return items
    }

    fun reset() {
    }

    /**
     * Only InputErrors are applied. Keys that match no field, or a field without a decoration, are
     * skipped. Error text is set only on TextFieldState decorations.
     */
    fun applyServerErrors(result: ServerValidationResult) {
        if(result !is ServerValidationResult.InputErrors)
            return
        for((k,v) in result.errors) {
            val f = fields.find { it.key == k }
            val dec = f?.decoration
            if(dec == null)
                continue
            dec.setError(true)
            if(dec is TextFieldState)
                dec.setErrorText(v)
        }
    }

    object EmptyDepositStep : DepositStep<StepData.EmptyStepData> {

        private val EMPTY_DATA: StepData.EmptyStepData = StepData.EmptyStepData

        /**
         * Returns a new empty list on every read.
         */
        override val fields: List<DetailsField<out Any>>
            get() = mutableListOf()

        override val data: StepData.EmptyStepData
            get() = EMPTY_DATA

        override val analyticsName: String
            get() = "empty"
    }
}
