/*
 * Renders a bottom sheet for managing mistake groups. It lists the existing groups with edit and
 * delete actions, and below them shows a name field, a color picker and a live preview, used both
 * to create a new group and to edit the selected one. DeleteGroupDialog keeps all editor state in
 * remembered MutableState holders and hands them to saveGroup and resetEditor, which run
 * repository calls in the sheet's coroutine scope. Tapping a row loads that group into the editor,
 * pressing Done saves, and a delete must pass a confirmation dialog first. After a successful
 * save, the editor is cleared and a color no group uses yet is preselected.
 */
package app.mistake.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.exam.MistakeRepository
import app.mistake.MistakeConstants
import app.ui3.AppThemeColors
import app.ui3.ChipTitle
import app.ui2.Dimens
import app.ui2.SpecDefaults
import app.ui3.appTextStyle
import app.ui3.ckClickable
import app.ui3.colorValue
import com.valvito.app.core.model.MistakeGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.mistakes.X

/**
 * Each pair holds a label text and a color name string.
 */
val presetLabels: List<Pair<String, String>> =
    listOf("必考" to "red")

/**
 * Shows one group row. Only the header area, which takes all width left over by the buttons,
 * forwards taps to onClick. The selected row swaps its edit button for a green "editing" label, so
 * an edit can't be restarted from there. The delete button is present in both states.
 */
@Composable
fun GroupItem(
    group: MistakeGroup, selected: Boolean,
    onClick: () -> Unit, onDelete: () -> Unit
) {
    val CardColors = AppThemeColors.current
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.weight(1f)
                .ckClickable { onClick() }
        ) {
            MistakeGroupHeader(group, null, 14f)
        }
        if (selected) {
            Text(
                "编辑中",
                color = CardColors.green,
                style = appTextStyle(13f, SpecDefaults.labelWeight),
                modifier = Modifier.padding(
                    horizontal = 6.dp
                )
            )
        } else {
            // The edit button and the header tap both call the same onClick, so either one starts
            // editing this group.
            ActionButton(
                ChipTitle.edit, "编辑分组「${group.name}」",
                onClick
            )
        }
        // The group name is included in the label so screen readers can tell the delete buttons of
        // different rows apart.
        ActionButton(
            ChipTitle.delete, "删除分组「${group.name}」",
            onDelete
        )
    }
}

/**
 * Gives a 38dp touch target around a 17dp icon. The label becomes the icon's content description
 * and is not drawn as text.
 */
@Composable
fun ActionButton(
    icon: ImageVector, label: String, onClick: () -> Unit
) {
    val CardColors = AppThemeColors.current
    Box(
        modifier = Modifier.size(38.dp)
            .ckClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            icon, label,
            modifier = Modifier.size(17.dp),
            tint = CardColors.subtext
        )
    }
}

/**
 * Trims the name before showing it. A name that is blank after trimming shows the placeholder
 * "分组名" instead, so the tag never renders empty.
 */
@Composable
fun GroupPreview(
    name: String, description: String
) {
    val CardColors = AppThemeColors.current
    val trimmedName = name.trim()
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "预览",
            color = CardColors.subtext,
            style = appTextStyle(13f, h3.s_2.f)
        )
        // DeleteGroupDialog passes the picker's current color name as description, so the preview
        // follows the picker while the user edits.
        GroupNameTag(
            trimmedName.ifEmpty { "分组名" },
            description,
            fontSize = 13f
        )
    }
}

/**
 * The background is applied before the padding, so the colored rounded area includes the padding.
 * A chip that is not selected keeps the same color at 40% alpha.
 */
@Composable
fun ChipButton(
    label: String, selected: Boolean, onClick: () -> Unit
) {
    val CardColors = AppThemeColors.current
    Text(
        label,
        modifier = Modifier
            .background(
                CardColors.primary.copy(
                    alpha = if (selected) 1f else 0.4f
                ),
                RoundedCornerShape(Dimens.cornerRadius)
            )
            .ckClickable(selected, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 9.dp),
        color = Color(z1.s_2.c),
        style = appTextStyle(15f, SpecDefaults.labelWeight)
    )
}

/**
 * Draws one equal-width cell per entry of MistakeConstants.colorNames, in that order. Selection is
 * a plain string comparison against tag, so a tag that matches no entry leaves every cell
 * unselected.
 */
@Composable
fun TagPicker(tag: String, onSelect: (String) -> Unit) {
    val CardColors = AppThemeColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        for (color in MistakeConstants.colorNames) {
            val selected = color == tag
            Box(
                modifier = Modifier.weight(1f)
                    .height(36.dp)
                    .ckClickable { onSelect(color) }
                    .semantics(mergeDescendants = false) {
                        contentDescription = color
                        this.selected = selected
                    },
                contentAlignment = Alignment.Center
            ) {
                // Modifier order makes the selection ring. The border is drawn on the full 30dp
                // circle, then the 3dp padding insets the color fill, which leaves a visible gap
                // between the fill and the ring.
                Box(
                    modifier = Modifier.size(30.dp)
                        .then(
                            if (selected) {
                                Modifier.border(1.5.dp, CardColors.primary, CircleShape)
                            } else {
                                Modifier
                            }
                        )
                        .padding(3.dp)
                        .background(colorValue(color), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (selected) {
                        // The check icon has no description because the selected state is already
                        // exposed by the cell's semantics.
                        Icon(
                            ChipTitle.check, null,
                            modifier = Modifier.size(14.dp),
                            tint = Color(z1.s_2.c)
                        )
                    }
                }
            }
        }
    }
}

/**
 * A single-line field whose Done key calls onDone, which is how DeleteGroupDialog triggers a save.
 */
@Composable
fun GroupNameField(
    value: String, onValueChange: (String) -> Unit, onDone: () -> Unit
) {
    val CardColors = AppThemeColors.current
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = appTextStyle(16f, h3.s_2.f)
            .copy(color = CardColors.text),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        cursorBrush = SolidColor(CardColors.primary),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth()
                    .border(1.dp, CardColors.subtext, shape)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                // The placeholder is drawn in the same Box as the inner text field, so it sits
                // under the cursor and shows only while value is empty.
                if (value.isEmpty()) {
                    Text("分组名", color = CardColors.subtext)
                }
                innerTextField()
            }
        }
    )
}

/**
 * Manages groups in a full-height bottom sheet, since skipPartiallyExpanded is true. The name,
 * color, saving flag, edited group and error are remembered here and shared by reference with
 * saveGroup and resetEditor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteGroupDialog(
    state: MistakeRepository, onDismiss: () -> Unit
) {
    val CardColors = AppThemeColors.current
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scrollState = rememberScrollState()
    val groupName = remember { mutableStateOf("") }
    // The unused color is picked only on first composition. Later resets pick it again through
    // resetEditor.
    val groupColor = remember {
        mutableStateOf(pickUnusedColor(state.currentGroups()))
    }
    val saving = remember { mutableStateOf(false) }
    val editingGroup = remember {
        mutableStateOf<MistakeGroup?>(null)
    }
    // A non-null value opens the confirmation dialog for that group, and clearing it closes the
    // dialog.
    var pendingDeleteGroup by remember {
        mutableStateOf<MistakeGroup?>(null)
    }
    val errorMessage = remember {
        mutableStateOf<String?>(null)
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = CardColors.card,
        dragHandle = null
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 13.dp)
                .padding(top = 12.dp, bottom = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "管理分组", fontSize = 16.sp,
                fontWeight = SpecDefaults.titleWeight,
                modifier = Modifier.weight(1f)
            )
            Text(
                "关闭", fontSize = 15.sp,
                color = CardColors.subtext,
                modifier = Modifier.ckClickable {
                    onDismiss()
                }
                    .padding(
                        start = 20.dp, top = 6.dp,
                        end = 6.dp, bottom = 6.dp
                    )
                    .semantics {
                        role = Role.Button
                    }
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = 13.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The group list is read from the repository again on each recomposition of this
            // column.
            for (group in state.currentGroups()) {
                // Rows are matched to the edited group by id, not by object identity, so a
                // refreshed group object still shows as selected.
                GroupItem(
                    group, editingGroup.value?.id == group.id,
                    onClick = {
                        editingGroup.value = group
                        groupName.value = group.name
                        groupColor.value = group.cardColor ?: "grey"
                    },
                    onDelete = { pendingDeleteGroup = group }
                )
            }
            GroupNameField(
                groupName.value, { groupName.value = it },
                onDone = {
                    saveGroup(
                        editingGroup, coroutineScope, groupName,
                        saving, groupColor, state, errorMessage
                    )
                }
            )
            TagPicker(groupColor.value) { groupColor.value = it }
            GroupPreview(groupName.value, groupColor.value)
            // Shows the last failure's exception message. An exception without a message sets null
            // here, so no text appears.
            errorMessage.value?.let { message ->
                Text(message, fontSize = 13.sp)
            }
        }
    }

    // Copies the delegated property into a local val so the null check can smart-cast it, which
    // Kotlin does not allow on a delegated var.
    val deletingGroup = pendingDeleteGroup
    if (deletingGroup != null) {
        ConfirmDialog(
            "删除分组「${deletingGroup.name}」？",
            "删除后，挂在该分组的错题会自动移出该分组，错题本身不受影响。",
            buttonText = "删除",
            onConfirm = {
                pendingDeleteGroup = null
                coroutineScope.launch {
                    try {
                        state.deleteMistakeGroupCascading(deletingGroup.id)
                        // If the deleted group was the one being edited, the editor is reset so
                        // that a later Done can't send an update for a removed group.
                        if (editingGroup.value?.id == deletingGroup.id) {
                            resetEditor(state, editingGroup, groupName, groupColor)
                        }
                    } catch (e: Exception) {
                        errorMessage.value = e.message
                    }
                }
            },
            onDismiss = { pendingDeleteGroup = null }
        )
    }
}

/**
 * Leaves the editor in create mode with an empty name. It recomputes the unused color from the
 * groups the repository returns at that moment.
 */
fun resetEditor(
    state: MistakeRepository,
    editingGroup: MutableState<MistakeGroup?>,
    groupName: MutableState<String>,
    groupColor: MutableState<String>
) {
    editingGroup.value = null
    groupName.value = ""
    groupColor.value = pickUnusedColor(state.currentGroups())
}

/**
 * Done runs in one of two modes. With a group being edited it sends an update, and otherwise it
 * creates a new group. Nothing happens, and no error is shown, if the trimmed name is empty or a
 * save is still running.
 */
fun saveGroup(
    editingGroup: MutableState<MistakeGroup?>,
    scope: CoroutineScope,
    groupName: MutableState<String>,
    saving: MutableState<Boolean>,
    groupColor: MutableState<String>,
    state: MistakeRepository,
    errorMessage: MutableState<String?>
) {
    val group = editingGroup.value
    if (group != null) {
        val trimmedName = groupName.value.trim()
        if (trimmedName.isNotEmpty() && !saving.value) {
            // Only changed fields are sent; null means unchanged.
            val newName = if (trimmedName == group.name) null else trimmedName
            // Example: for a group named "A" with no card color, typing " A " with "grey" picked
            // gives null for both values. The editor then resets without calling the repository.
            val newColor =
                if (groupColor.value == (group.cardColor ?: "grey")) null else groupColor.value
            if (newName == null && newColor == null) {
                resetEditor(state, editingGroup, groupName, groupColor)
                return
            }
            // The saving flag blocks a second Done while the update runs. The finally block clears
            // it on success and on failure.
            saving.value = true
            errorMessage.value = null
            scope.launch {
                try {
                    state.updateMistakeGroup(group, newName, newColor)
                    // The editor is reset only on success, so a failed update keeps the typed name
                    // and color for a retry.
                    resetEditor(state, editingGroup, groupName, groupColor)
                } catch (e: Exception) {
                    errorMessage.value = e.message
                } finally {
                    saving.value = false
                }
            }
        }
    } else {
        val trimmedName = groupName.value.trim()
        if (trimmedName.isNotEmpty() && !saving.value) {
            // The color is read before launching, so changing the picker during the save doesn't
            // change the value sent.
            val color = groupColor.value
            saving.value = true
            errorMessage.value = null
            scope.launch {
                try {
                    state.createMistakeGroup(trimmedName, color, true)
                    resetEditor(state, editingGroup, groupName, groupColor)
                } catch (e: Exception) {
                    errorMessage.value = e.message
                } finally {
                    saving.value = false
                }
            }
        }
    }
}

/**
 * Collects the colors already in use and returns the first entry of colorNames outside that set.
 * For example, with entries a, b, c and groups colored a and null, the result is b. Groups without
 * a color don't mark any entry as used, even though the editor shows them as "grey".
 */
fun pickUnusedColor(
    existingGroups: List<MistakeGroup>
): String {
    val usedColors = existingGroups
        .mapNotNull { it.cardColor }.toSet()
    // Falls back to a fixed entry once every color is taken.
    return MistakeConstants.colorNames
        .firstOrNull { it !in usedColors }
        ?: MistakeConstants.colorNames.X()
}
