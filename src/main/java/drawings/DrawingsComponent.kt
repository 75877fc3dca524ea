/*
 * Runs a chart drawing state machine: one StateFlow holds the current DrawingState, and each
 * public method reads it, picks a transition in an exhaustive when, and writes the result back.
 * Calls made in a state that does not accept them throw UnsupportedOperationException with a
 * message from DrawingErrors. Side effects reach observers as ToolAction values on the events
 * flow. A coroutine started in init copies each state's editState into toolFlowView. Only
 * setCategories can leave EmptyDrawing, so it has to run before tools can be selected, focused or
 * restored.
 */
package drawings

import app.drawing.state.ChartDrawingCategory
import app.drawing.state.ChartDrawingTool
import app.drawing.state.ChartToolSettingChange
import app.drawing.state.DrawingErrors
import app.drawing.state.DrawingState
import app.drawing.state.EditState
import app.drawing.state.EmptyDrawing
import app.drawing.state.FinishedDrawing
import app.drawing.state.PendingEdit
import app.drawing.state.ReadyState
import app.drawing.state.RestoredDrawing
import app.drawing.state.ToolInProgressDrawing
import app.screen.UiEventHost
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The coroutineContext passed in is the scope that runs the init collector.
 */
class DrawingsComponent(
    override val coroutineContext: CoroutineContext,
) : UiEventHost {
    private val stateFlow = createMutableState<DrawingState>(EmptyDrawing)

    val state: StateFlow<DrawingState> = stateFlow.asImmutableState()

    /**
     * True only while the state is EmptyDrawing, so it turns false as soon as setCategories
     * succeeds.
     */
    val idle: Flow<Boolean> = stateFlow.map { it is EmptyDrawing }

    /**
     * True only while a tool is actually in progress; a ToolInProgressDrawing whose toolInProgress
     * is null counts as no selection.
     */
    val selection: Flow<Boolean> = stateFlow.map { it is ToolInProgressDrawing && it.toolInProgress != null }

    /**
     * Written only by the init collector, so callers see edit-state changes without having to
     * match on DrawingState themselves.
     */
    private val toolFlow: MutableStateFlow<EditState> = MutableStateFlow<EditState>(EditState.NotEditing)
    val toolFlowView: StateFlow<EditState> = toolFlow.asImmutableState()

    init {
        // Mirrors the edit state of each drawing state into toolFlow.
        launch {
            // Because toolFlow is a StateFlow, an editState equal to the previous one does not
            // notify its collectors again.
            stateFlow.collectLatest {
                toolFlow.emit(it.editState)
            }
        }
    }

    private val eventFlow: MutableSharedFlow<ToolAction> = createSingleEventChannel()
    val events: SharedFlow<ToolAction> = eventFlow.asImmutableEvents()

    /**
     * Set by applySetting in PendingEdit to whether the edit has changes, and cleared by
     * completeFocus.
     */
    private val pendingFocus: MutableStateFlow<Boolean> = createMutableState(false)
    val pendingFocusView = pendingFocus.asImmutableState()

    /**
     * Works from any state and sends no event; after this only setCategories can move the machine
     * forward.
     */
    fun reset() {
        stateFlow.value = EmptyDrawing
    }

    /**
     * A ReadyState is returned unchanged, so categories passed there are ignored rather than
     * replacing the current ones.
     */
    fun setCategories(categories: List<ChartDrawingCategory>) {
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing -> state.ofCategories(categories)
            is ReadyState -> state
            is PendingEdit,
            is FinishedDrawing,
            is ToolInProgressDrawing,
            -> throw UnsupportedOperationException(DrawingErrors.addCategoriesError(state.javaClass.simpleName))
        }
    }

    fun selectTool(tool: ChartDrawingTool) {
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing,
            is PendingEdit,
            -> throw UnsupportedOperationException(DrawingErrors.startDrawingError(state.javaClass.simpleName))
            is ReadyState -> state.selectTool(tool)
            is FinishedDrawing -> state.startTool(tool)
            is ToolInProgressDrawing -> state.startTool(tool)
        }
        // Sent only after the transition above succeeds, because a throwing branch leaves this
        // method before the event.
        eventFlow.offerEvent(ToolAction.Start(tool.type))
    }

    /**
     * Changes no state; it only asks listeners to focus the drawing, and the state follows later
     * through setFocus.
     */
    fun selectDrawing(id: String) {
        eventFlow.offerEvent(ToolAction.Focus(id))
    }

    /**
     * In ReadyState only the focused flag reaches requireUnfocused; the id is not used there.
     */
    fun setFocus(id: String, focused: Boolean) {
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing,
            is PendingEdit,
            -> throw UnsupportedOperationException(DrawingErrors.focusDrawingError(state.javaClass.simpleName))
            is ReadyState -> state.requireUnfocused(focused)
            is FinishedDrawing -> state.focusTool(id, focused)
            is ToolInProgressDrawing -> state.focusTool(id, focused)
        }
    }

    fun completeFocus() {
        stateFlow.value = when (val state = stateFlow.value) {
            is PendingEdit,
            is EmptyDrawing,
            is FinishedDrawing,
            is ReadyState,
            -> throw UnsupportedOperationException(DrawingErrors.actionNotSupported(state.javaClass.simpleName))
            is ToolInProgressDrawing -> {
                pendingFocus.value = false
                // If the focused id has no finished tool, error throws IllegalStateException
                // before any assignment, so the state stays unchanged while pendingFocus is
                // already false.
                val newEdit = state.finishedDrawingTools[state.focusedElement] ?: error("Focused element is lost")
                // The editor event goes out before the state switches to the result of openEditor.
                eventFlow.offerEvent(ToolAction.SettingsDetails(newEdit.tool.type, newEdit.toolId))
                state.openEditor()
            }
        }
    }

    fun commitChanges(source: String) {
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing,
            is FinishedDrawing,
            is ReadyState,
            is ToolInProgressDrawing,
            -> throw UnsupportedOperationException(DrawingErrors.actionNotSupported(state.javaClass.simpleName))
            is PendingEdit -> {
                // Each change is a pair: the first element feeds the old-values map and the second
                // the new-values map, both keyed by setting key. For example, the pair (width=1,
                // width=2) gives {width: 1} and {width: 2}; if two pairs share a key, associate
                // keeps the later one.
                val changes = state.getChangedSettings()
                eventFlow.offerEvent(
                    ToolAction.ChangeSettings(
                        state.editedTool.toolId,
                        changes.associate { it.first.setting.key to it.first.internalValue },
                        changes.associate { it.second.setting.key to it.second.internalValue },
                        source
                    )
                )
                // The event is sent before commit replaces the PendingEdit, because after that
                // editedTool and the changes are no longer read from it.
                state.commit()
            }
        }
    }

    fun commit() {
        // Unlike commitChanges, this leaves PendingEdit through toSnapshot without sending any
        // event.
        stateFlow.value = when (val state = stateFlow.value) {
            is PendingEdit -> state.toSnapshot()
            is EmptyDrawing,
            is ReadyState,
            is FinishedDrawing,
            is ToolInProgressDrawing,
            -> throw UnsupportedOperationException(DrawingErrors.actionNotSupported(state.javaClass.simpleName))
        }
    }

    fun applySetting(settingChange: ChartToolSettingChange, source: String) {
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing,
            is ReadyState,
            -> throw UnsupportedOperationException(DrawingErrors.updateSettingError(state.javaClass.simpleName))
            is ToolInProgressDrawing -> {
                eventFlow.offerEvent(
                    ToolAction.ChangeSettings(
                        settingChange.toolId,
                        mapOf(settingChange.settingId to state.getSettingValue(settingChange.toolId, settingChange.settingId)),
                        mapOf(settingChange.settingId to settingChange.settingValue),
                        source
                    )
                )
                state.updateSetting(settingChange.toolId, settingChange.settingId to settingChange.settingValue)
            }
            is FinishedDrawing -> {
                eventFlow.offerEvent(
                    ToolAction.ChangeSettings(
                        settingChange.toolId,
                        mapOf(settingChange.settingId to state.getSettingValue(settingChange.toolId, settingChange.settingId)),
                        mapOf(settingChange.settingId to settingChange.settingValue),
                        source
                    )
                )
                state.updateSetting(settingChange.toolId, settingChange.settingId to settingChange.settingValue)
            }
            is PendingEdit -> {
                // A pending edit only collects the change and sends no event; listeners hear of it
                // when commitChanges reports the whole edit.
                val newEdit = state.updateSetting(settingChange.settingId to settingChange.settingValue)
                // Recomputed on every change, so setting a value back to its starting point clears
                // the flag again if hasChanges reports no changes.
                pendingFocus.value = newEdit.hasChanges()
                newEdit
            }
        }
    }

    fun restoreState(restored: RestoredDrawing) {
        // Every state except EmptyDrawing handles the restore itself.
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing -> throw UnsupportedOperationException(DrawingErrors.actionNotSupported(state.javaClass.simpleName))
            is ReadyState -> state.restore(restored)
            is FinishedDrawing -> state.restore(restored)
            is ToolInProgressDrawing -> state.restore(restored)
            is PendingEdit -> state.restore(restored)
        }
    }

    fun exitEditing() {
        // This is the only transition here that never throws: every non-empty state falls back to
        // a ReadyState with the same categories.
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing -> EmptyDrawing
            is ToolInProgressDrawing -> ReadyState(state.categories)
            is FinishedDrawing -> ReadyState(state.categories)
            is PendingEdit -> ReadyState(state.categories)
            is ReadyState -> state
        }
    }

    fun deleteDrawing(id: String, deleteSource: String) {
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing,
            is PendingEdit,
            is ReadyState,
            -> throw UnsupportedOperationException(DrawingErrors.deleteDrawingError(state.javaClass.simpleName))
            is ToolInProgressDrawing -> {
                // getValue throws NoSuchElementException for an unknown id before the event is
                // sent, so failed deletes are not reported.
                val element = state.finishedDrawingTools.getValue(id)
                eventFlow.offerEvent(ToolAction.Delete(id, element.tool.type, deleteSource))
                state.removeTool(id)
            }
            is FinishedDrawing -> {
                val element = state.finishedDrawingTools.getValue(id)
                eventFlow.offerEvent(ToolAction.Delete(id, element.tool.type, deleteSource))
                state.removeTool(id)
            }
        }
    }

    fun deselectDrawing(id: String) {
        // Only a drawing with a tool in progress can be finished by id; every other state rejects
        // this call.
        stateFlow.value = when (val state = stateFlow.value) {
            is EmptyDrawing,
            is PendingEdit,
            is ReadyState,
            is FinishedDrawing,
            -> throw UnsupportedOperationException(DrawingErrors.finishNotSupported(state.javaClass.simpleName))
            is ToolInProgressDrawing -> state.finishTool(id)
        }
    }
}
