/*
 * Runs the block on a new builder and wraps that builder's two maps in a scene.
 */
package motionscene

fun buildMotionScene(motionSceneContent: MotionSceneBuilder.() -> Unit): MotionScene {
    val builder = MotionSceneBuilder()
    builder.motionSceneContent()
    return MotionSceneImpl(builder.constraintSets, builder.transitions)
}
