package io.aldemex.sdk.api.network.entities

/**
 * One smile of a SMILES field: the label shown for it.
 */
data class Smile(
    val value: String?
)
