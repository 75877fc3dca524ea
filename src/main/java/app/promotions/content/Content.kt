package app.promotions.content

data class Content(
    val tittleString: String = "",
    val subtitleString: String = "",
    val descriptionString: String = "",
    val isNeedProgress: Boolean = false,
    val isNeedShowTicketBlock: Boolean = false,
    val ticketsCount: Int = 0,
    val progress: Progress = Progress()
) {
    /**
     * Defaults are value 0 against target 1, so a default Progress never has a zero target.
     */
    data class Progress(
        val targetProgressString: String = "",
        val progressValue: Float = 0f,
        val progressTarget: Float = 1f
    )
}
