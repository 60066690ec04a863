/*
 * Bundles many unrelated screen callbacks into one no-argument function type. The variant field
 * picks a branch of invoke, and that branch casts receiver and argument to the types it needs, so
 * a variant paired with the wrong values only fails at call time with a ClassCastException. Most
 * branches run a side effect and return Unit. Variants 3 and 4 return a Bitmap or null, 8 returns
 * a name-to-index map, 20 and 22 return a packed Long wrapped by y1.b_2, and 23 returns an r1.a_2
 * built from a search of a slot table. Any variant outside 0 to 28 falls into the last branch.
 */
package app.gift

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.async.QuotaStateHolder
import app.exam.LearningResourceViewModel
import app.exam.ReferralRepository
import app.explore.ResourceWebTarget
import app.explore.Subject2
import app.explore.SubjectCardModel
import app.explore.WebViewState
import app.login.PracticeState
import app.membership.ui.Group
import app.review.ui2.CardFace
import app.review.ui2.KnowledgePointViewModel
import app.review.ui2.PlaybackSession
import app.study.ChildSelection
import app.subjects.SubjectCardAction
import app.ui2.AppIcons
import app.ui2.ToastState
import app.feed.l2_2
import com.valvito.app.core.data.TtsVoice
import com.valvito.app.core.model.KnowledgePointHit
import com.valvito.app.core.model.MembershipPlan
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import q2.g1
import app.selection.a1_2
import app.selection.q1_2
import app.selection.s1_2

/**
 * All three fields are vals that invoke never changes, so each instance takes the same branch on
 * every call. BitmapPrefetchLambda builds one with variant 4, a loader as receiver and a
 * SubjectSummary as argument.
 */
class ScreenActionLambda(
    val variant: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Shortcut for variant 21: the scope becomes the receiver and the block the argument, so
     * invoke launches the block in that scope and returns Unit without waiting for it.
     */
    constructor(
        block: suspend () -> Unit,
        coroutineScope: CoroutineScope,
    ) : this(21, coroutineScope, block)

    override fun invoke(): Any? {
        // Whatever the last expression of a branch evaluates to is what invoke returns.
        return when (variant) {
            0 -> {
                val toastState =
                    receiver as ToastState

                val context =
                    argument as Context

                // The referral overview is read on the calling thread. A null result shows a retry
                // toast and copies nothing.
                val referral =
                    ReferralRepository.getReferralOverview()

                if (referral == null) {
                    toastState.showToast("暂时拿不到邀请卡，请稍后再试")
                } else {
                    val code =
                        referral.card.code

                    val inviteLink =
                        "https://study-app.example/invite/" + code

                    // Because of the as? cast, a missing clipboard service skips the copy instead
                    // of throwing.
                    val clipboardManager =
                        context.getSystemService(
                            Context.CLIPBOARD_SERVICE,
                        ) as? ClipboardManager

                    clipboardManager?.setPrimaryClip(
                        ClipData.newPlainText(
                            "学习助手",
                            inviteLink,
                        ),
                    )

                    toastState.showToast(
                        title = "邀请链接已复制",
                        action = AppIcons.Celebration,
                    )
                }

                Unit
            }

            // Variants 1, 6, 7, 9, 12 and 25 pass the argument unchanged to a callback stored as
            // the receiver.
            1 -> {
                (receiver as (MembershipPlan) -> Unit).invoke(argument as MembershipPlan)
                Unit
            }

            // Writes the summary's id into the state, so the state holds the id of the most
            // recently handled summary.
            2 -> {
                (receiver as SubjectSummary).let { summary ->
                    (argument as MutableState<String?>).value = summary.id
                }

                Unit
            }

            // Variant 3 loads at scale 1f, using the id held in the state at the moment of the
            // call. It returns the loader's Bitmap, which may be null.
            3 -> {
                val call: (String, Float) -> Bitmap? =
                    receiver as (String, Float) -> Bitmap?

                call(
                    (argument as MutableState<String>).value,
                    1f,
                )
            }

            4 -> {
                // The argument here is the item itself, and its id is read at call time, so the
                // loader receives a pair such as (id, 0.25f). BitmapPrefetchLambda runs this on
                // Dispatchers.IO and caches only non-null results.
                val target = argument as SubjectSummary

                (receiver as (String, Float) -> Bitmap?).invoke(
                    target.id,
                    0.25f,
                )
            }

            // Passes the argument unchanged to channel.r and discards that call's result.
            5 -> {
                val channel =
                    receiver as bb.g_2

                channel.r(
                    argument,
                )

                Unit
            }

            6 -> {
                val onSelectChild =
                    receiver as (ChildSelection) -> Unit

                val selection =
                    argument as ChildSelection

                onSelectChild(selection)
                Unit
            }

            7 -> {
                (receiver as (PracticeState) -> Unit).invoke(argument as PracticeState)
                Unit
            }

            8 -> {
                // A LinkedHashMap keeps names in the order the elements and their alternative
                // names are visited. A non-empty result is returned in that order.
                val names: MutableMap<String, Int> =
                    LinkedHashMap()

                val serialDescriptor =
                    receiver as SerialDescriptor

                val json =
                    argument as nb.c_2

                ob.j_2.j(serialDescriptor, json)

                val elementsCount =
                    serialDescriptor
                        .elementsCount

                // Each element index is visited once. The value z9.l_2.s0 picks from the element's
                // annotations of the filtered type supplies the names, and a null pick adds
                // nothing for that element.
                for (index in 0 until elementsCount) {
                    val jsonNames =
                        z9.l_2.s0(
                            serialDescriptor
                                .getElementAnnotations(index)
                                .filterIsInstance<nb.p_2>(),
                        ) as nb.p_2?

                    val alternativeNames =
                        jsonNames?.names

                    if (alternativeNames != null) {
                        for (suggestedName in alternativeNames) {
                            // The wording depends only on the descriptor's kind, so it is the same
                            // for every name of one descriptor.
                            val kindName: String =
                                if (serialDescriptor.kind == kb.g_2.e) {
                                    "enum value"
                                } else {
                                    "property"
                                }

                            val alreadyMapped =
                                names.containsKey(
                                    suggestedName,
                                )

                            // Example: element 0 lists names a and b, and element 1 lists b. When
                            // element 1 is reached, b is already mapped to 0, so the message names
                            // both elements and the branch throws. A name repeated in one
                            // element's own list throws the same way and names that element twice.
                            if (alreadyMapped) {
                                // The number obtained for the clashing name is used as the index
                                // of the element that claimed it first, and it supplies that
                                // element's name for the message.
                                val keyToIndex =
                                    (z9.w_2.r(
                                        suggestedName,
                                        names,
                                    ) as Number).toInt()

                                val message =
                                    "The suggested name '" +
                                        suggestedName +
                                        "' for " +
                                        kindName +
                                        " " +
                                        serialDescriptor
                                            .getElementName(index) +
                                        " is already one of the names for " +
                                        kindName +
                                        " " +
                                        serialDescriptor
                                            .getElementName(keyToIndex) +
                                        " in " +
                                        serialDescriptor

                                throw ib.d_2(message)
                            }

                            // This line is reached only when the name was free, so no entry is
                            // ever overwritten and each key maps to a single element index.
                            names[suggestedName] =
                                index
                        }
                    }
                }

                // When no element has any alternative names, emptyMap is returned instead of the
                // LinkedHashMap.
                if (names.isEmpty()) {
                    emptyMap<String, Int>()
                } else {
                    names
                }
            }

            9 -> {
                val onSelectSubject =
                    receiver as (Subject2) -> Unit

                val subject =
                    argument as Subject2

                onSelectSubject(subject)
                Unit
            }

            // Searches with the text held in the state at the moment of the call, not with a value
            // captured earlier.
            10 -> {
                (receiver as LearningResourceViewModel).search(
                    (argument as MutableState<String>).value,
                )
                Unit
            }

            11 -> {
                val coroutineScope =
                    receiver as CoroutineScope

                val viewModel =
                    argument as LearningResourceViewModel

                // loadOnce runs in a launched coroutine, so invoke returns Unit before loading
                // finishes. A failure surfaces in the scope, not in this call.
                coroutineScope.launch {
                    viewModel.loadOnce()
                }

                Unit
            }

            12 -> {
                (receiver as (CardFace) -> Unit).invoke(argument as CardFace)
                Unit
            }

            13 -> {
                (receiver as SubjectCardAction).invoke(argument as SubjectCardModel)
                Unit
            }

            14 -> {
                val session =
                    receiver as WebViewState

                val onBack =
                    argument as () -> Unit

                // History inside the web view is used first, and onBack runs only when canGoBack
                // is false. If canGoBack is true but webView is null, nothing happens.
                if (session.canGoBack.value) {
                    session.webView?.goBack()
                } else {
                    onBack()
                }

                Unit
            }

            15 -> {
                val session =
                    receiver as WebViewState

                val target =
                    argument as ResourceWebTarget

                // Both flags are set before loadUrl, so the error is cleared and loading is marked
                // even when webView is null and no load starts.
                session.hasError.value = false
                session.isLoading.value = true
                session.webView?.loadUrl(target.buildUrl())
                Unit
            }

            16 -> {
                val node =
                    receiver as q.p_2

                val drawScope =
                    argument as s2.i0_2

                node.w =
                    node.r.a(
                        drawScope
                            .a
                            .e(),
                        drawScope.layoutDirection,
                        drawScope,
                    )

                Unit
            }

            17 -> {
                (receiver as Ref.ObjectRef<Any?>).element =
                    s2.l_2.h(
                        argument as q.n0_2,
                        g1.a,
                    )
                Unit
            }

            18 -> {
                val quotaState =
                    receiver as QuotaStateHolder

                val refreshUser =
                    argument as () -> Unit

                // The message is cleared before refreshUser runs, so a message set during the
                // refresh stays in place.
                quotaState.setMessage(null)
                refreshUser()
                Unit
            }

            19 -> {
                val group =
                    receiver as Group

                val state =
                    argument as MutableState<String?>

                val name =
                    group.name

                // Acts as a toggle. If the state is "A" and the group is "A", the state becomes
                // null. If the state is null or another name, it becomes "A".
                state.value =
                    if (state.value == name) {
                        null
                    } else {
                        name
                    }

                Unit
            }

            20 -> {
                val manager =
                    receiver as r0.y0_2

                val size =
                    (argument as MutableState<p3.l_2>).value.a

                val anchors =
                    manager.f()

                // 9205357640488583168L packs two NaN coordinates (unspecified position)
                val ret: Long =
                    if (anchors != null) {
                        val handle =
                            manager.e()

                        // The switch map turns the handle's ordinal into 1, 2 or 3. A null handle
                        // becomes -1 and yields the sentinel, just as null anchors do.
                        val branch =
                            if (handle == null) {
                                -1
                            } else {
                                r0.z0_2.`$SwitchMap$g0$h0_2`[handle.ordinal]
                            }

                        when (branch) {
                            -1 -> {
                                9205357640488583168L
                            }

                            // Branches 1 and 2 both call a1_2.r with the same manager and size.
                            // Only the anchor differs: anchors.a here and anchors.b in branch 2.
                            1 -> {
                                a1_2.r(
                                    manager,
                                    size,
                                    anchors.a,
                                )
                            }

                            2 -> {
                                a1_2.r(
                                    manager,
                                    size,
                                    anchors.b,
                                )
                            }

                            // Branch 3 throws an IllegalStateException through error rather than
                            // returning a position.
                            3 -> {
                                error(
                                    "SelectionContainer does not support cursor",
                                )
                            }

                            else -> {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    } else {
                        9205357640488583168L
                    }

                // Both the sentinel and a computed Long are wrapped by y1.b_2, so callers get the
                // same wrapper type from every returning branch.
                y1.b_2(ret)
            }

            21 -> {
                val coroutineScope =
                    receiver as CoroutineScope

                val block =
                    argument as suspend () -> Unit

                coroutineScope.launch {
                    block()
                }

                Unit
            }

            22 -> {
                val manager =
                    receiver as q1_2

                val size =
                    (argument as MutableState<p3.l_2>).value.a

                // result starts at the same sentinel as in variant 20. It is replaced only when
                // every check below passes, so a missing end position, empty or null content, a
                // null handle, or a missing layout or text returns the sentinel.
                var result =
                    9205357640488583168L

                val endPosition =
                    manager.i()

                if (endPosition != null) {
                    val position =
                        endPosition.a

                    val content =
                        manager.m()

                    if (content != null && content.b.length != 0) {
                        val handle =
                            manager.r.value as g0.h0_2?

                        val branch =
                            if (handle == null) {
                                -1
                            } else {
                                s1_2.`$SwitchMap$g0$h0_2`[handle.ordinal]
                            }

                        if (branch != -1) {
                            // Branches 1 and 2 take the high 32 bits of manager.n().b, and branch
                            // 3 takes the low 32 bits. Example: with b = (5 shl 32) or 9, branches
                            // 1 and 2 get 5 and branch 3 gets 9.
                            val selectionSide: Int =
                                when (branch) {
                                    1, 2 ->
                                        (manager.n().b shr 32).toInt()

                                    3 ->
                                        (manager.n().b and 0xffffffffL).toInt()

                                    else -> {
                                        throw NoWhenBranchMatchedException()
                                    }
                                }

                            val layoutResult =
                                manager.d?.d()

                            val visualText =
                                manager.d
                                    ?.a
                                    ?.a

                            if (layoutResult != null && visualText != null) {
                                // The mapped offset is clamped into 0 to the text length before
                                // the line lookup, so a value of 12 in a 10-character text becomes
                                // 10.
                                val textOffset =
                                    manager.b
                                        .r(
                                            selectionSide,
                                        )
                                        .coerceIn(
                                            0,
                                            visualText.b.length,
                                        )

                                // localX is the Float stored in the high 32 bits of
                                // layoutResult.d(position).
                                val localX =
                                    Float.fromBits(
                                        (layoutResult.d(
                                            position,
                                        ) shr 32).toInt(),
                                    )

                                val textLayout =
                                    layoutResult.a

                                val paragraph =
                                    textLayout.b

                                val lineIndex =
                                    paragraph.d(
                                        textOffset,
                                    )

                                val horizontalStart =
                                    textLayout.f(
                                        lineIndex,
                                    )

                                val horizontalEnd =
                                    textLayout.g(
                                        lineIndex,
                                    )

                                // min and max are used because the horizontal start can lie to the
                                // right of the end. Example: a start of 80 and an end of 20 clamp
                                // a localX of 95 down to 80.
                                val targetCharacterX =
                                    localX.coerceIn(
                                        min(
                                            horizontalStart,
                                            horizontalEnd,
                                        ),
                                        max(
                                            horizontalStart,
                                            horizontalEnd,
                                        ),
                                    )

                                // A position is produced only when p3.l_2.a(size, 0L) holds, or
                                // when localX is no further from the clamped x than half of the
                                // high 32 bits of size. Example: with a high half of 41, the
                                // integer half is 20, so a localX 25 beyond the line edge keeps
                                // the sentinel.
                                if (
                                    p3.l_2.a(size, 0L) ||
                                    !(abs(localX - targetCharacterX) > (size shr 32).toInt() / 2)
                                ) {
                                    val lineStart =
                                        paragraph.f(
                                            lineIndex,
                                        )

                                    // lineMiddle lies halfway between paragraph.f and paragraph.b
                                    // for the line. Example: values of 20 and 40 give (40 - 20) /
                                    // 2 + 20 = 30.
                                    val lineMiddle =
                                        (paragraph.b(lineIndex) - lineStart) / 2 +
                                            lineStart

                                    // The raw bits of targetCharacterX fill the high half and
                                    // those of lineMiddle the low half. The low bits are masked so
                                    // the sign extension of a negative Int cannot spill into the
                                    // high half.
                                    result =
                                        (targetCharacterX.toRawBits().toLong() shl 32) or
                                            (lineMiddle.toRawBits().toLong() and 0xffffffffL)
                                }
                            }
                        }
                    }
                }

                y1.b_2(result)
            }

            23 -> {
                val composition =
                    (receiver as r1.f_2).a

                val slotTable =
                    composition.c

                val reader =
                    slotTable.f()

                // Find the group, or the slot in it, that holds the argument.
                var location: r1.k_2? = null

                // The reader is closed in finally, whether the search finds a match, runs out of
                // groups or throws.
                try {
                    var group = 0

                    // Groups are scanned in index order and the first match wins. A group whose
                    // node is the argument, or an l2_2 whose a() returns it, is matched before
                    // that group's slots are checked. Matching uses identity (===), not equals.
                    search@ while (group < slotTable.b) {
                        if (reader.l(group)) {
                            val node =
                                reader.n(group)

                            if (node === argument || (node as? l2_2)?.a() === argument) {
                                location = r1.k_2(group, null)
                                break@search
                            }
                        }

                        val groups =
                            reader.b

                        val start =
                            e1.j_2.b(groups, group)

                        val next =
                            group + 1

                        // Each group takes five ints in reader.b. The slot count is the fifth int
                        // of the next group minus this group's start, or reader.e minus the start
                        // when next is not below reader.c. Example: a start of 12 and 15 for the
                        // next group give slots 0, 1 and 2.
                        val slotCount =
                            (if (next < reader.c) groups[next * 5 + 4] else reader.e) - start

                        for (slot in 0 until slotCount) {
                            val value =
                                reader.h(group, slot)

                            if (value === argument || (value as? l2_2)?.a() === argument) {
                                location = r1.k_2(group, slot)
                                break@search
                            }
                        }

                        group = next
                    }
                } finally {
                    reader.c()
                }

                val path: List<*> =
                    if (location != null) {
                        // A second reader is opened only after a match and closes in its own
                        // finally, by which point the first reader is already closed.
                        val pathReader =
                            slotTable.f()

                        val entries =
                            try {
                                r1.b_2.C(
                                    pathReader,
                                    location.a,
                                    location.b,
                                )
                            } finally {
                                pathReader.c()
                            }

                        // The entries found for the location are passed, together with
                        // composition.J(), to z9.l_2.l0. Without a match, the path is empty.
                        z9.l_2.l0(
                            composition.J(),
                            entries,
                        )
                    } else {
                        emptyList<Any?>()
                    }

                r1.a_2(
                    path,
                    composition.C,
                )
            }

            24 -> {
                val playback: PlaybackSession =
                    receiver as PlaybackSession

                val after =
                    argument as () -> Unit

                // Playback is stopped before the callback runs, so after runs with the session
                // already stopped.
                playback.stop()
                after()
                Unit
            }

            25 -> {
                (receiver as (TtsVoice) -> Unit).invoke(argument as TtsVoice)
                Unit
            }

            // The point selected at the moment of each call is what gets forwarded, so later
            // changes to the selection reach the next invoke.
            26 -> {
                (receiver as (Any?) -> Unit).invoke(
                    (argument as KnowledgePointViewModel).selectedPoint(),
                )
                Unit
            }

            27 -> {
                val viewModel =
                    receiver as KnowledgePointViewModel

                val onCollapse =
                    argument as () -> Unit

                // The input is cleared before onCollapse runs.
                viewModel.input.value = ""
                onCollapse()
                Unit
            }

            28 -> {
                val viewModel =
                    receiver as KnowledgePointViewModel

                val keyword =
                    argument as String

                // Each call overwrites the keyword with the given string, including an empty one.
                viewModel.keyword.value =
                    keyword
                Unit
            }

            else -> {
                // The final branch handles variant 29 and every other unmatched value. An
                // unexpected variant therefore casts receiver to KnowledgePointHit and fails there
                // if the receiver is anything else.
                val hit =
                    receiver as KnowledgePointHit

                val state =
                    argument as MutableState<ResourceWebTarget?>

                val pointId =
                    hit.pointId

                val subjectId =
                    hit.subjectId

                val source =
                    hit.source

                // An empty source becomes null for ResourceWebTarget: "" gives null, while any
                // non-empty text, even one made only of spaces, is kept.
                val ret =
                    source
                        .ifEmpty {
                            null
                        }

                val resourceWebTarget =
                    ResourceWebTarget(
                        pointId,
                        subjectId,
                        ret,
                    )

                // Each call replaces any earlier target in the state with a newly built one.
                state.value =
                    resourceWebTarget

                Unit
            }
        }
    }
}
