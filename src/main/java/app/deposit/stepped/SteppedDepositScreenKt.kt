/*
 * Renders a stepped deposit flow: a stepper header, the body of the current step and a "Next step"
 * button, with a progress spinner laid over them while loading. All state comes from three flows
 * on SteppedDepositViewModel collected here, so each emission recomposes the screen, and the step
 * list is indexed by the collected progress value. User actions go back to the view model: system
 * back calls confirmPayment, while both the button and a step's onDone call retryPayment. Stepper
 * clicks only report an analytics event.
 */
package app.deposit.stepped

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import org.koin.compose.koinInject
import app.analytics.events.DepositStepperClickedEvent
import app.deposit2.SteppedDepositViewModel
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.components.StepperView
import theme.AppTheme
import androidx.compose.material.MaterialTheme
import app.ui.components.CircularProgressView
import app.analytics.AnalyticsListener

@Composable
fun SteppedDepositScreen(
    modifier: Modifier = Modifier,
    viewModel: SteppedDepositViewModel
) {
    // currentStep is used directly as an index into steps, both for the title and for the
    // crossfaded body, so the two flows are read together.
    val steps by viewModel.stepsState.collectAsState()
    val currentStep by viewModel.progress.collectAsState()
    val loading by viewModel.loading.collectAsState()

    // The analytics listener is resolved from Koin during composition rather than passed in by the
    // caller.
    val analyticsListener: AnalyticsListener = koinInject()

    // Back is intercepted only when progress is above 1. At 0 or 1 the system back action proceeds
    // as usual. When enabled, it calls confirmPayment instead of navigating.
    BackHandler(
        enabled = currentStep > 1,
        onBack = {
            viewModel.confirmPayment()
        }
    )

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                // Consumes taps so they do not reach the content behind the screen
                .pointerInput(Unit){
                    detectTapGestures {}
                },
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A step with null data, or data with a null title, shows an empty title.
                val title = steps[currentStep].data?.title ?: ""
                StepperView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.dimensions.screenPadding),
                    title = title,
                    currentStep = currentStep,
                    stepCount = steps.size,
                    onStepClick = {
                        analyticsListener.onEvent(
                            DepositStepperClickedEvent()
                        )
                    }
                )

                // Crossfade keys on the step index, so a change in progress fades the old step's
                // content into the new one. The lambda receives the index being drawn, which
                // during the fade can be the previous one, hence steps[it] rather than
                // steps[currentStep].
                Crossfade(
                    targetState = currentStep,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    label = ""
                ) {
                    showStep(
                        modifier = Modifier
                            .fillMaxSize(),
                        step = steps[it],
                        onDone = {
                            viewModel.retryPayment()
                        }
                    )
                }
            }

            // The button acts only while currentStep is below the size of viewModel.steps, which
            // is a different property from the collected stepsState. With 4 entries, it calls
            // retryPayment at progress 0 to 3 and does nothing at 4.
            ButtonView(
                modifier = Modifier
                    .padding(AppTheme.dimensions.screenPadding)
                    .fillMaxWidth(),
                text = "Next step",
                size = SizeVariant.SmallVariant,
                onClick = {
                    if (currentStep < viewModel.steps.size) viewModel.retryPayment()
                }
            )
        }

        // Because it is declared after the Column inside the Box, the spinner is drawn centered on
        // top of the step content and fades with loading.
        AnimatedVisibility(
            visible = loading,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CircularProgressView()
        }
    }
}
