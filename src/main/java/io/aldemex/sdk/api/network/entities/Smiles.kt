package io.aldemex.sdk.api.network.entities

/**
 * The five smiles of a SMILES field, from the saddest to the happiest.
 */
data class Smiles(
    val zero: Smile?,
    val one: Smile?,
    val two: Smile?,
    val three: Smile?,
    val four: Smile?
)
