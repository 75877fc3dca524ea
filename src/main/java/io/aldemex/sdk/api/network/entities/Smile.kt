package io.aldemex.sdk.api.network.entities

/**
 * One smile of a SMILES field. value is its score, 0 for the saddest to 4 for the happiest; the
 * field's controller sets it from the smile's place.
 */
data class Smile(
    var value: Int = 0
)
