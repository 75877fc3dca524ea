/*
 * onCreate sets Compose content whose only child is ShowcaseRootNavGraph, driven by a
 * NavController remembered across recompositions.
 */
package showcase

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import uikit.showcase.navigation.ShowcaseRootNavGraph

/** The UI kit's showcase, opened from the debug menu. */
class ShowcaseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ShowcaseRootNavGraph(rememberNavController())
        }
    }
}
