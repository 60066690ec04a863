/*
 * Packs many small callbacks into one function object: the constructor stores a numeric kind plus
 * two untyped slots, and invoke casts those slots to the types that kind expects and runs the
 * matching action. Most kinds forward a value to a callback, write a MutableValue or start a UI
 * side effect. Kinds 0, 1, 4, 8 and 18 build and return a value, and the rest return Unit. A kind
 * paired with slots of the wrong types fails with a ClassCastException at call time, so the kind
 * and both arguments must be chosen together.
 */
package app.coroutine

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import basic.BasicConfig
import basic.BasicNode
import basic.HostNode
import collection.PackedSet
import collections.EmptyValue
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.CreatedInvitation
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.PendingInvitation
import com.valvito.app.core.model.ReferralCard
import com.valvito.app.core.model.Subject
import com.valvito.app.feature.print.TopicRename
import content.ContentSource
import content.ContentStyle
import coroutines.Launcher
import coroutines.TaskScope
import counter.Counter
import dispatch.EventDispatcher
import dispatch.UiEvent
import family.MemberOption
import family.RoleLabels
import family.SelectableItem
import familystate.FamilyViewModel
import familystate.InviteFormState
import geometry.OffsetRounding
import input.FieldValue
import invite.InviteTexts
import invite.RefreshTask
import kotlin.jvm.internal.Ref
import layout.Coordinates
import navhost.StackNavigator
import navstack.EntryStackState
import navstack.StackEntry
import node.PositionedNode
import app.ui2.PillOption
import app.ui2.SubjectTabItem
import platform.UriOpener
import review.ReviewEntry
import review.ReviewGroup
import review.ReviewItem
import review.ReviewRecord
import review.ReviewRequest
import runtime.Action
import runtime.MutableValue
import runtime.ReadableValue
import runtime.ValueSink
import app.share.ShareContent
import share.ShareRequest
import sharing.ShareSheet
import shared.Spec
import styled.StyledConfig
import styled.StyledHost
import styled.StyledNode
import text.AnnotationRange
import text.ClickableLink
import text.Link
import text.Ranges
import text.StyledText
import text.UrlLink
import textlinks.LinkScope
import textlinks.TextBuilderScope
import topics.TopicEditor
import topics.TopicLists
import unit.PackedOffset

/** Runs one of several small actions, selected by [kind], on [target] and [payload]. */
class ActionCallable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : (() -> Any?) {

    /**
     * Builds a kind 9 action. The range becomes the target and the opener the payload, so invoking
     * it handles a click on that range's link.
     */
    constructor(scope: LinkScope?, range: AnnotationRange?, opener: UriOpener?) : this(9, range, opener)

    /**
     * Builds a kind 15 action that cuts the state's back stack down to the entries before entry.
     */
    constructor(state: EntryStackState?, entry: StackEntry?, saveState: Boolean) : this(15, state, entry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The when is used as a statement, so the single-expression branches drop their callback
        // results and fall through to return Unit.
        when (kind) {
            0 -> {
                val source = target as ContentSource
                val style = payload as ContentStyle
                val empty = EmptyValue.instance
                // Wraps the source and style around the shared empty value. Nothing is read from
                // either one here.
                return ContentHolder(source, empty, style)
            }

            1 -> {
                val state = target as ReadableValue
                val host = payload as HostNode
                val value = state.getValue() as BasicConfig
                // The spec is read from the host owner's observable at call time. Each invocation
                // therefore binds the current spec to the state's current config.
                val spec = (host.owner.observable as ObservableValue).getValue() as Spec
                val binding = ValueBinding(spec, value)
                return BasicNode(host, value, binding)
            }

            2 -> {
                val gate = target as CountingGate
                val action = payload as Action
                // The action runs only while the counter reads zero. Any other count makes this a
                // no-op.
                if ((gate.counter as Counter).get() == 0) {
                    action.invoke()
                }
                return Unit
            }

            3 -> {
                val set = target as PackedSet
                val sink = payload as ValueSink
                val elements = set.elements
                val metadata = set.metadata
                // Each metadata long holds eight one-byte slot markers, and the last long is not
                // walked as a group of its own. For that reason lastIndex is size minus 2: with
                // three longs, only groups 0 and 1 are visited.
                val lastIndex = metadata.size - 2
                // Walks the metadata groups and visits every occupied slot.
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = metadata[group]
                        // Groups that fail this masked test are skipped whole, without looking at
                        // any single byte.
                        if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                            // Gives 8 for every group before lastIndex and 7 for the last one. At
                            // group 0 with lastIndex 1, (0 - 1).inv() is 0 and shifts to 0. At
                            // group 1 it is -1, which shifts to 1.
                            val count = 8 - (group - lastIndex).inv().ushr(31)
                            for (index in 0 until count) {
                                // A marker byte below 128 marks an occupied slot. The element sits
                                // at group times 8 plus index, so slot 3 of group 2 reads
                                // elements[19].
                                if ((0xffL and slot) < 128L) {
                                    sink.accept(elements[(group shl 3) + index])
                                }
                                slot = slot shr 8
                            }
                            // A short count means the final group was just visited, so the loop
                            // ends here.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                return Unit
            }

            4 -> {
                val state = target as ReadableValue
                val host = payload as StyledHost
                val value = state.getValue() as StyledConfig
                val spec = (host.owner.observable as ObservableValue).getValue() as Spec
                val binding = ValueBinding(spec, value)
                return StyledNode(host, value, binding)
            }

            5 -> (target as (Any?) -> Any?).invoke((payload as PillOption).value)

            6 -> (target as (Any?) -> Any?).invoke((payload as SubjectTabItem).value)

            7 -> {
                val value = target as FieldValue
                val holder = payload as MutableValue
                // Only selection and composition are compared. When both match, the holder is left
                // as it is and gets no write.
                if (!Ranges.same(value.selection, (holder.getValue() as FieldValue).selection) ||
                    value.composition != (holder.getValue() as FieldValue).composition
                ) {
                    holder.setValue(value)
                }
                return Unit
            }

            8 -> {
                val scope = target as LinkScope?
                var fallback = payload as StyledText?
                if (scope != null) {
                    val annotators = scope.annotators
                    val updated: StyledText?
                    if (annotators.isEmpty()) {
                        updated = scope.text
                    } else {
                        val builder = TextBuilderScope(scope.text)
                        val size = annotators.size
                        for (index in 0 until size) {
                            (annotators[index] as (Any?) -> Any?).invoke(builder)
                        }
                        updated = builder.text
                    }
                    // The result is stored back on the scope and returned. The payload is returned
                    // only when the scope is null or the result is null.
                    scope.text = updated
                    if (updated != null) {
                        fallback = updated
                    }
                }
                return fallback
            }

            9 -> {
                val range = target as AnnotationRange
                val opener = payload as UriOpener
                val link = range.item as Link
                // A link's own listener always wins. A UrlLink without one is opened through the
                // opener, while a ClickableLink without one does nothing.
                if (link is UrlLink) {
                    val listener = link.listener
                    if (listener != null) {
                        listener.onClick(link)
                    } else {
                        // An IllegalArgumentException from open is caught and dropped, so a URL
                        // the opener rejects ends the click quietly.
                        try {
                            opener.open(link.url)
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                } else if (link is ClickableLink) {
                    val listener = link.listener
                    if (listener != null) {
                        listener.onClick(link)
                    }
                }
                return Unit
            }

            10 -> (target as (Any?) -> Any?).invoke((payload as ReviewItem).value)

            11 -> (target as (Any?) -> Any?).invoke(payload as ReviewEntry?)

            12 -> (target as (Any?) -> Any?).invoke((payload as ReviewGroup).key)

            13 -> {
                val callback = target as (Any?) -> Any?
                val record = payload as ReviewRecord
                // The record is wrapped in a new ReviewRequest before the callback sees it.
                callback.invoke(ReviewRequest(record))
            }

            14 -> {
                val editor = target as TopicEditor
                val id = payload as String?
                val value = editor.topicInput.getValue() as String
                // Surrounding whitespace is trimmed. Input that is empty after trimming changes no
                // item.
                val topic = value.trim()
                if (topic.length != 0) {
                    val item = TopicLists.findById(editor.items(), id)
                    // An item whose topic already equals the trimmed text is left alone. When no
                    // item has the id, findById gives null, null differs from the topic, and the
                    // replace path still runs.
                    if (item?.topic != topic) {
                        editor.markChanged()
                        editor.update(TopicLists.replaceById(editor.items(), id, TopicRename(topic, 6)))
                    }
                }
                // Editing ends in every case, whether or not anything was saved.
                editor.editingId.setValue(null)
            }

            15 -> {
                val state = target as EntryStackState
                val entry = payload as StackEntry?
                synchronized(state.lock) {
                    // Under the state's lock, entries are copied up to, but not including, the
                    // first one equal to entry. If entry is absent, the whole stack is copied. For
                    // stack [A, B, C] and entry B, the list is [A].
                    val backStack = state.backStack
                    val value = backStack.getValue() as Iterable<*>
                    val list = ArrayList<Any?>()
                    for (item in value) {
                        if ((item as StackEntry?) == entry) {
                            break
                        }
                        list.add(item)
                    }
                    backStack.compareAndUpdate(null, list)
                }
            }

            16 -> (target as StackNavigator).pop(payload as StackEntry?, false)

            // The supplier runs now, and its result overwrites whatever the ref held before.
            17 -> (target as Ref.ObjectRef<Any?>).element = (payload as () -> Any?).invoke()

            18 -> {
                // The payload produces the coordinates only when the action runs. The node then
                // converts them to a position, which is rounded before being packed into a
                // PackedOffset.
                val rounded = OffsetRounding.round(
                    (target as PositionedNode).positionOf((payload as () -> Any?).invoke() as Coordinates),
                )
                return PackedOffset(rounded)
            }

            19 -> {
                val dispatcher = target as EventDispatcher
                val event = payload as UiEvent
                dispatcher.handler.invoke(event)
            }

            20 -> {
                val context = target as Context
                val classification = payload as TextClassification
                val text = classification.text
                // The request code is the text's hash, or 0 when there is no text. Classifications
                // with equal text therefore share a request code.
                val activity = PendingIntent.getActivity(
                    context,
                    text?.hashCode() ?: 0,
                    classification.intent,
                    201326592,
                )
                // From API 34 on, the intent is sent with an options bundle built from
                // ActivityOptions.makeBasic(), and a CanceledException is only logged. Older
                // versions send without options and let CanceledException propagate.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(
                            com.tencent.mm.opensdk.channel.a_2.f(ActivityOptions.makeBasic()).toBundle(),
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e)
                    }
                } else {
                    activity.send()
                }
                return Unit
            }

            21 -> {
                val option = target as MemberOption
                val holder = payload as MutableValue
                // Copies the form state with only the option changed, so its other fields keep
                // their values.
                holder.setValue((holder.getValue() as InviteFormState).copy(option = option))
            }

            22 -> (target as (Any?) -> Any?).invoke(payload as Exam?)

            23 -> (target as (Any?) -> Any?).invoke((payload as Subject).id)

            24 -> {
                val item = target as SelectableItem
                val holder = payload as MutableValue
                val value = holder.getValue() as Set<Any?>
                val id = item.id
                // Toggles the id in the set. With {a, b}, selecting b gives {a} and selecting c
                // gives {a, b, c}. A new set is written each time.
                holder.setValue(if (value.contains(id)) value - id else value + id)
            }

            25 -> {
                val child = target as Child?
                (payload as MutableValue).setValue(child)
            }

            26 -> {
                val scope = target as TaskScope
                val viewModel = payload as FamilyViewModel
                // Starts a RefreshTask for the view model in the given scope.
                Launcher.launch(scope, null, RefreshTask(viewModel, null, 1), 3)
            }

            27 -> {
                val invitation = target as PendingInvitation?
                (payload as MutableValue).setValue(invitation)
            }

            28 -> {
                val inviterName = target as String
                val invitation = payload as CreatedInvitation
                val shareLocal = ShareSheet.current
                val code = invitation.code
                val role = invitation.role
                val roleLabel = RoleLabels.labelFor(role)
                // The role phrase is added only when RoleLabels has a label for the role.
                // Otherwise an empty string takes its place in the body.
                val rolePhrase: String? = if (roleLabel != null) {
                    "\u4f5c\u4e3a" + roleLabel
                } else {
                    null
                }
                val roleText = rolePhrase ?: ""
                // The link ends with the invitation code, while the title and the message carry
                // the inviter name.
                val link = "https://app.example/invite/" + code
                val title = TextJoin.concat("\u300c", inviterName, "\u300d\u9080\u8bf7\u4f60\u52a0\u5165\u793a\u4f8b\u5e94\u7528")
                val body = TextJoin.concat(
                    "\u70b9\u5f00\u5c31\u80fd",
                    roleText,
                    "\u52a0\u5165\u8fd9\u4e2a\u5bb6\u5ead\uff0c\u4e00\u8d77\u7ba1\u7406\u5b69\u5b50\u7684\u9519\u9898\u3002",
                )
                val message = InviteTexts.shareMessage(inviterName, code, role)
                val content = ShareContent(link, title, body, message)
                // Link, title, body and message travel together in one ShareContent, which is
                // shown through ShareSheet with a fixed prompt.
                ShareSheet.show(
                    ShareRequest(
                        content,
                        "\u53d1\u7ed9\u5bb6\u4eba\uff0c\u5bf9\u65b9\u70b9\u5f00\u94fe\u63a5\u5373\u53ef\u52a0\u5165",
                        null,
                    ),
                )
            }

            else -> {
                // Any kind not listed above, negative or 29 and up, lands here and writes the card
                // into the holder.
                val card = target as ReferralCard?
                (payload as MutableValue).setValue(card)
            }
        }
        return Unit
    }
}
