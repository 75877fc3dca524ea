/*
 * Renders the bonus step as one scrolling list: a switch header, one card per bonus item from the
 * step, then a promocode area, with a continue button pinned to the bottom and a spinner shown
 * while the step reports loading. BonusesStepView owns the list state, coroutine scope and
 * isApplied flag, passes them to BonusListView, and scrolls the list when the step's promocode
 * flows emit. Because the header comes first, bonus i sits at list index i + 1 and the promocode
 * item at items.size + 1.
 */
package bonuses

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import promo.bonuses.DepositBonusItemUiData
import theme.AppTheme
import resources.R
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.effects.collectAsEffect
import app.payments.promocode.PromocodeInputView
import toggle.BonusesSwitchView
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import app.bonuses4.BonusesStep

/**
 * The bottom padding comes before the background, so the rounded surface stops 104.dp above the
 * list's lower edge.
 */
@Composable
public fun BonusListView(
  modifier: Modifier = Modifier,
  listState: LazyListState,
  step: BonusesStep,
  selected: DepositBonusItemUiData?,
  scope: CoroutineScope,
  isApplied: Boolean,
  height: Dp,
) {
  // This horizontal padding comes after the background, so it insets the content while the surface
  // keeps the full width.
  LazyColumn(
    modifier = modifier
      .wrapContentHeight()
      .padding(bottom = 104.dp)
      .background(
        color = MaterialTheme.colors.surface,
        shape = RoundedCornerShape(
          topStart = 0.dp,
          topEnd = 0.dp,
          bottomEnd = AppTheme.dimensions.medium,
          bottomStart = AppTheme.dimensions.medium,
        ),
      )
      .padding(horizontal = AppTheme.dimensions.medium),
    state = listState,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The header is always list index 0; it shows step.switchState.checked and forwards each
    // change to step.onSwitchChanged.
    item {
      BonusesSwitchView(
        checked = step.switchState.checked,
        onCheckedChange = { step.onSwitchChanged(it) },
      )
      SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
    }
    val items = step.getItems()
    // A card is marked selected when the current selection is among that item's options.
    itemsIndexed(items) { index, item ->
      BonusesCard(
        Modifier
          .fillMaxWidth()
          .wrapContentSize(),
        item,
        selected in item.options,
      ) {
        // The event gets the item's current isExpanded and selectedSlug; the scroll then waits 300
        // ms in its own coroutine, so the click returns at once, and brings bonus 2, for example,
        // to list index 3.
        step.sendExpandEvent(item.isExpanded, item.selectedSlug)
        scope.launch {
          delay(300L)
          // The header item sits in front of the bonuses
          listState.animateScrollToItem(index + 1)
        }
      }
      SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
    }
    // The promocode item is always last, at index items.size + 1, which the scroll in
    // BonusesStepView relies on.
    item {
      PromocodeView(
        step = step,
        isApplied = isApplied,
        height = height,
      )
    }
  }
}

@Composable
public fun BonusesStepView(modifier: Modifier = Modifier, step: BonusesStep, onDone: () -> Unit) {
  val listState = rememberLazyListState()
  val scope = rememberCoroutineScope()
  val selected by step.selectedBonus.collectAsState()
  // The remembered flag is only set from promocodeOpened, so it starts false whenever this
  // composable enters composition.
  var isApplied by remember { mutableStateOf(false) }

  // Example with 3 bonuses: opening scrolls to index 4, the promocode item; closing jumps to index
  // 2, waits 300 ms, then animates to index 3, the last bonus. With 0 or 1 bonuses, closing does
  // not scroll.
  step.promocodeOpened.collectAsEffect { isOpened ->
    isApplied = isOpened
    // The size is read on each emission so the target follows the current item list.
    val totalItems = step.getItems().size
    if (isOpened) {
      // The promocode item follows the header and all bonuses
      listState.animateScrollToItem(totalItems + 1)
    } else {
      if (totalItems > 1) {
        listState.scrollToItem(totalItems - 1)
        delay(300L)
        listState.animateScrollToItem(totalItems)
      }
    }
  }

  step.appliedPromocode.collectAsEffect { currentPromo ->
    val itemsList = step.getItems()
    // Finds the first item that has an option whose slug equals the applied promocode; -1 means no
    // match, and then nothing scrolls. A match in item 0 scrolls to index 1.
    val found = itemsList.indexOfFirst { item ->
      item.options.any { it.slug == currentPromo }
    }
    if (found != -1) {
      delay(300L)
      listState.animateScrollToItem(found + 1)
    }
  }

  // maxHeight from the constraints is passed down as the fixed height of the promocode input.
  BoxWithConstraints(
    modifier = modifier.fillMaxSize(),
  ) {
    BonusListView(
      listState = listState,
      step = step,
      selected = selected,
      scope = scope,
      isApplied = isApplied,
      height = maxHeight,
    )
    // Drawn after the list, the button overlays its bottom; the spinner comes last and draws above
    // both.
    NextStepButton(
      selected = selected,
      onDone = { onDone() },
    )
    AnimatedVisibility(
      visible = step.isLoading(),
      modifier = Modifier.align(Alignment.Center),
      enter = fadeIn(),
      exit = fadeOut(),
    ) {
      CircularProgressIndicator()
    }
  }
}

/**
 * It is an extension on BoxWithConstraintsScope so it can align itself to the bottom centre. With
 * a selected bonus it shows the continue label in the large size; with null, the
 * continue-without-bonus label in the small size.
 */
@Composable
public fun BoxWithConstraintsScope.NextStepButton(
  selected: DepositBonusItemUiData?,
  onDone: () -> Unit,
) {
  ButtonView(
    Modifier
      .fillMaxWidth()
      .align(Alignment.BottomCenter)
      .padding(horizontal = AppTheme.dimensions.medium)
      .padding(top = AppTheme.dimensions.large, bottom = AppTheme.dimensions.medium),
    stringResource(if (selected != null) R.string.bonuses_continue else R.string.bonuses_continue_without_bonus),
    if (selected != null) SizeVariant.LargeVariant else SizeVariant.SmallVariant,
  ) {
    onDone()
  }
}

@Composable
public fun PromocodeView(
  modifier: Modifier = Modifier,
  step: BonusesStep,
  isApplied: Boolean,
  height: Dp,
) {
  // Clicking only calls step.openPromocode; the input appears once promocodeOpened emits true and
  // BonusesStepView sets isApplied.
  if (!isApplied) {
    Box(
      modifier = modifier
        .fillMaxWidth()
        .clip(
          RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = AppTheme.dimensions.medium,
            bottomStart = AppTheme.dimensions.medium,
          ),
        ),
      contentAlignment = Alignment.Center,
    ) {
      SmallTextButtonView(
        modifier = Modifier.padding(bottom = AppTheme.dimensions.medium),
        content = { Icon(Icons.Default.Add, contentDescription = null) },
        text = stringResource(R.string.bonuses_have_promocode),
        onClick = { step.openPromocode() },
      )
    }
  } else {
    PromocodeInputView(
      Modifier
        .fillMaxWidth()
        .height(height),
      step.getController(),
    )
  }
}

@Composable
public fun SmallTextButtonView(
  modifier: Modifier = Modifier,
  content: (@Composable () -> Unit)? = null,
  text: String,
  onClick: () -> Unit,
) {
  // The whole row, icon and text, is the click target.
  Row(
    modifier = modifier.clickable(onClick = { onClick() }),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    if (content != null) {
      content()
    }
    // The spacer is added even when no leading content is given.
    SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.small))
    // Uppercasing with Locale.ROOT keeps the result the same on every device locale.
    Text(
      text = text.uppercase(Locale.ROOT),
      modifier = Modifier,
      color = MaterialTheme.colors.primary,
      style = MaterialTheme.typography.h6,
    )
  }
}
