package app.campaign

/**
 * Where a screenshot of a SCREENSHOT field comes from: attached from the gallery, or created from
 * the current screen.
 */
enum class AttachType {
    ATTACH,
    CREATE
}
