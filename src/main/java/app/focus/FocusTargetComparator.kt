package app.focus

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.m_2
import i2.i0_2
import i2.k_2

/**
 * A [Comparator] for [FocusTargetNode]s.
 *
 * When [m_2.g] holds for both targets, their layout nodes are compared: equal nodes are equal,
 * otherwise each node's chain of ancestors is collected from the root down, and the first pair
 * of ancestors that differ decides the order by [i0_2.l0]. If no such pair exists, an exception
 * is thrown.
 *
 * Otherwise, a target for which [m_2.g] holds comes first.
 */
internal object FocusTargetComparator : Comparator<FocusTargetNode> {
    override fun compare(focusTarget1: FocusTargetNode?, focusTarget2: FocusTargetNode?): Int {
        require(focusTarget1 != null && focusTarget2 != null) {
            "compare requires non-null focus targets"
        }
        // Both satisfying m_2.g goes on to the layout comparison; neither satisfying it compares
        // equal.
        if (!m_2.g(focusTarget1) || !m_2.g(focusTarget2)) {
            return when {
                m_2.g(focusTarget1) -> -1
                m_2.g(focusTarget2) -> 1
                else -> 0
            }
        }
        val layoutNode1 = k_2.k(focusTarget1)
        val layoutNode2 = k_2.k(focusTarget2)
        return when {
            layoutNode1 == layoutNode2 -> 0
            else -> {
                val parentChain1 = layoutNode1.parentChain()
                val parentChain2 = layoutNode2.parentChain()
                // The scan stops at the shorter chain. If that chain is a prefix of the other, so
                // one node is an ancestor of the other, no pair differs and the throw below is
                // reached.
                val indexToCheck = (minOf(parentChain1.size, parentChain2.size) - 1)
                for (index in 0..indexToCheck) {
                    if (parentChain1[index] != parentChain2[index]) {
                        // For chains [A, B, C] and [A, B, D], index 2 is the first difference, so
                        // C.l0() is compared with D.l0().
                        return parentChain1[index].l0().compareTo(parentChain2[index].l0())
                    }
                }
                throw IllegalStateException(
                    "Could not find a common ancestor between the two FocusModifiers."
                )
            }
        }
    }

    /**
     * Collects this layout node and its ancestors into a [MutableVector], root first.
     */
    private fun i0_2?.parentChain(): MutableVector<i0_2> {
        val parents = mutableVectorOf<i0_2>()
        var node = this
        while (node != null) {
            // Prepending keeps the root at index 0, so equal indexes in two chains sit at the same
            // depth.
            parents.add(0, node)
            node = node.k0()
        }
        return parents
    }
}
