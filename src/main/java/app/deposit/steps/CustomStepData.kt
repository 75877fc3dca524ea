package app.deposit.steps

/**
 * Step data for a custom deposit step, holding a title and a request map.
 */
internal data class CustomStepData(
    override val title: String,
    val request: HashMap<String, Any> = HashMap(),
) : StepData
