/*
 * Connects DepositVirtualAccountViewModel to the deposit UI. The screen collects detailsFields
 * into local state and loadingFlow into a State, then passes them with the view model's step and
 * notification lists to DepositVirtualAccountContent. That content wraps DepositContent in a
 * Scaffold and a loading container, passes it the Scaffold's padding, and uses navigateToAccounts
 * as the main button action.
 */
package app.payments.deposit2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.lanrevex.model.deposits.DetailsFields
import components.CommonScaffoldLoading
import app.ui.effects.collectAsEffect
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope

@Composable
fun DepositVirtualAccountContent(
    modifier: Modifier = Modifier,
    steps: ImmutableList<Pair<Int, String>>,
    notifications: ImmutableList<Pair<Int, String>>,
    details: DetailsFields?,
    loadingState: State<Boolean>,
    onMainButton: () -> Unit
) {
    // The scope is remembered across recompositions and cancelled when this content leaves
    // composition, and DepositContent launches its scroll animation in it.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    Scaffold(
        modifier = modifier.fillMaxSize()
    ) { paddingValues ->

        CommonScaffoldLoading(
            isLoading = loadingState.value
        ) {
            // The arguments are positional and must follow DepositContent's order: padding, button
            // action, steps, details, notifications, scope.
            DepositContent(paddingValues, onMainButton, steps, details, notifications, coroutineScope)
        }
    }
}

@Composable
fun DepositVirtualAccountScreen(
    viewModel: DepositVirtualAccountViewModel,
    navigateToAccounts: () -> Unit,
) {
    // The details stay null until detailsFields emits, and each emission triggers a recomposition
    // with the new value.
    var details: DetailsFields? by remember { mutableStateOf<DetailsFields?>(null) }
    viewModel.detailsFields.collectAsEffect {
        details = it
    }

    // The State itself is passed, not its value, so the loading flag is read inside the Scaffold
    // content.
    DepositVirtualAccountContent(
        steps = viewModel.stepItems.toImmutableList(),
        notifications = viewModel.notifications.toImmutableList(),
        details = details,
        loadingState = viewModel.loadingFlow.collectAsState(),
        onMainButton = navigateToAccounts
    )
}
