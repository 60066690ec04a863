package app.review.ui

import android.app.RemoteAction
import android.content.Context
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import app.family.ui.ActionLambda
import app.gift.Fact
import app.gift.RedeemUi
import app.membership.ui.MembershipComponents
import app.mindmap.ListState
import app.mindmap.MindMapKt
import app.mindmap.MindmapTheme
import app.ui2.AppTheme
import app.ui2.FeedbackComposables
import app.ui.FontWeights
import app.ui2.TextStyles
import app.ui2.ToastMessage
import app.feed.c2_2
import app.feed.f2_2
import app.feed.g1
import app.feed.j2_2
import app.feed.l2_2
import app.feed.n0_2
import app.feed.q2_2
import com.valvito.app.R
import com.valvito.app.core.model.GiftCardRedeemPreview
import com.valvito.app.core.model.KnowledgeSource
import com.valvito.app.core.model.MembershipPlan
import richtext.r0_2
import app.mistake.ui.p0_2
import app.mistake.ui.w1_2
import kotlin.coroutines.resume
import l.k0_2
import l.s0
import app.selection.d1_2
import app.selection.e1_2
import app.selection.q1_2
import app.selection.y0_2
import app.ui3.d4_2
import app.ui3.u5_2
import za.b1_2
import za.i1_2

/**
 * Runs one of several two-argument bodies chosen by kind, and each body casts captured to the type
 * it expects. Kinds 0 through 28 have their own branch, and any other value, including negative
 * ones, falls to the last branch, which needs a KnowledgeSource. If the captured value does not
 * match the kind, the cast throws ClassCastException.
 */
class DispatchLambda(@JvmField val captured: Any?, @JvmField val kind: Int) : na.e_2 {

	/**
	 * Most branches return Unit. Kinds 18 to 20 return the text they read, kind 9 returns the
	 * updated Int count, kind 11 returns the position or null, and kinds 8 and 28 return whatever
	 * their final call produces.
	 */
	override fun invoke(arg1: Any?, arg2: Any?): Any? {
		when (kind) {
			0 -> {
				val theme = captured as ReviewTheme
				val composer = arg1 as b1.o_2
				val changed = arg2 as Int
				val composerImpl = composer as n0_2

				// T gets the low bit of changed and whether the two low bits differ from 2. For
				// example, changed = 2 gives false as the second argument and changed = 3 gives
				// true. The label is drawn only when T returns true; otherwise W is called
				// instead.
				if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
					WidgetComponents.ToReviewLabel(theme.inkColor, composer, 0)
				} else {
					composerImpl.W()
				}

				return Unit
			}
			1 -> {
				val label = captured as b5.a_2
				val composer = arg1 as b1.o_2
				arg2 as Int

				WidgetComponents.ToReviewLabel(label, composer, b1.u_2.L(1))
				return Unit
			}
			2 -> {
				val size = captured as WidgetSize
				val composer = arg1 as b1.o_2
				val changed = arg2 as Int
				val composerImpl = composer as n0_2

				if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
					// Only WidgetSize.Small uses iconSize. Every other size uses pandaOffset.
					val logoSize = if (size == WidgetSize.Small) WidgetComponents.iconSize else WidgetComponents.pandaOffset

					r1.b_2.b(t4.a_2(R.drawable.brand_logo), null, v0.b_2.G(logoSize), 0, null, composer, 48, 24)
				} else {
					composerImpl.W()
				}

				return Unit
			}
			3 -> {
				val registry = captured as m1.l_2
				arg1 as Int

				if (arg2 is b1.j_2) {
					// The observer list is created on first use and stored back into registry.h,
					// so later calls add to the same list.
					var observers = registry.h

					if (observers == null) {
						s0.a
						observers = k0_2()
						registry.h = observers
					}

					observers.j(arg2)
					registry.f.b(arg2)
				}

				// These type checks are independent, so one argument that matches several types is
				// handled by each matching branch, in this order.
				if (arg2 is l2_2) {
					registry.e(arg2)
				}

				if (arg2 is c2_2) {
					arg2.d()
				}

				return Unit
			}
			4 -> {
				val composer = arg1 as b1.o_2
				val changed = arg2 as Int
				val composerImpl = composer as n0_2

				if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
					throw NullPointerException()
				}

				composerImpl.W()
				return Unit
			}
			5 -> {
				val recomposer = captured as g1
				val changes = arg1 as Set<Any?>
				arg2 as q1.f_2

				// The scope walk, the awaiter resumes and the final d.b() call all run under
				// recomposer.a_5. Other code locking the same object sees either none or all of
				// these steps.
				synchronized(recomposer.a_5) {
					val scopes = recomposer.b
					// This callback is built once and then called with every occupied key of
					// recomposer.b.
					val invalidate = a0.e_2(4, changes, recomposer)
					val keys = scopes.b
					val metadata = scopes.a
					val lastIndex = metadata.size - 2

					// Visits every occupied slot of the hash table, eight slots per metadata word.
					if (lastIndex >= 0) {
						var group = 0

						while (true) {
							var slots = metadata[group]

							if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
								// This is 8 for every group before the last one and 7 for the
								// last. For example, group 0 with lastIndex 2 gives a negative
								// difference, its inverse shifted by 31 is 0, and the count is 8.
								// When group equals lastIndex, the difference is 0, its inverse is
								// -1, the shift gives 1, and the count is 7.
								val count = 8 - ((group - lastIndex).inv() ushr 31)

								for (slot in 0 until count) {
									// A slot counts as occupied when its low byte is below 128,
									// meaning its top bit is clear. Shifting slots right by 8
									// after each slot brings the next byte down.
									if ((slots and 0xffL) < 128L) {
										// Group g and slot s map to entry 8*g + s. For example,
										// group 2, slot 3 reads keys[19].
										invalidate.invoke(keys[(group shl 3) + slot])
									}

									slots = slots shr 8
								}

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

					// The awaiters are walked the same way as the scopes, and each stored value
					// gets r(Unit).
					val awaiters = recomposer.d
					val values = awaiters.b
					val awaiterMetadata = awaiters.a
					val awaiterLastIndex = awaiterMetadata.size - 2

					if (awaiterLastIndex >= 0) {
						var group = 0

						while (true) {
							var slots = awaiterMetadata[group]

							if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
								val count = 8 - ((group - awaiterLastIndex).inv() ushr 31)

								for (slot in 0 until count) {
									if ((slots and 0xffL) < 128L) {
										(values[(group shl 3) + slot] as bb.r_2).r(Unit)
									}

									slots = slots shr 8
								}

								if (count != 8) {
									break
								}
							}

							if (group == awaiterLastIndex) {
								break
							}

							group++
						}
					}

					// This runs only after every awaiter has been passed to r.
					recomposer.d.b()
				}

				return Unit
			}
			6 -> {
				val recomposer = captured as j2_2
				val changes = arg1 as Set<Any?>
				arg2 as q1.f_2

				val continuation = synchronized(recomposer.d) {
					// Changes are recorded only while the state compares at or above Idle. Below
					// that, the lock block yields null and nothing is resumed.
					if ((recomposer.w.value as f2_2).compareTo(f2_2.Idle) >= 0) {
						val invalidated = recomposer.i

						// For a c1.h_2, its backing table is scanned directly. Any other set is
						// iterated. Both paths apply the same filter.
						if (changes is c1.h_2) {
							val set = changes.a
							val elements = set.b
							val metadata = set.a
							val lastIndex = metadata.size - 2

							if (lastIndex >= 0) {
								var group = 0

								while (true) {
									var slots = metadata[group]

									if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
										val count = 8 - ((group - lastIndex).inv() ushr 31)

										for (slot in 0 until count) {
											if ((slots and 0xffL) < 128L) {
												val element = elements[(group shl 3) + slot]

												// Elements that are q1.a0_2 are kept only when f(1)
												// is true. Every other element is always added.
												if (element !is q1.a0_2 || element.f(1)) {
													invalidated.a(element)
												}
											}

											slots = slots shr 8
										}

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
						} else {
							for (element in changes) {
								if (element is q1.a0_2 && !element.f(1)) {
									continue
								}

								invalidated.a(element)
							}
						}

						// The result of y() becomes the continuation resumed below. A null result
						// means nothing is resumed.
						recomposer.y()
					} else {
						null
					}
				}

				// Resumed outside the lock.
				if (continuation != null) {
					(continuation as za.k_2).resume(Unit)
				}

				return Unit
			}
			7 -> {
				val holder = captured as q2_2
				val changes = arg1 as Set<Any?>
				arg2 as q1.f_2

				val pending = synchronized(holder.a_5) lookup@{
					val observed = holder.d

					// Without an observed set, the outcome depends only on z9.l_2.S(changes,
					// holder.b).
					if (observed == null) {
						if (z9.l_2.S(changes, holder.b)) holder.f else null
					} else {
						val elements = observed.b
						val metadata = observed.a
						val lastIndex = metadata.size - 2

						if (lastIndex >= 0) {
							var group = 0

							while (true) {
								var slots = metadata[group]

								if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
									val count = 8 - ((group - lastIndex).inv() ushr 31)

									for (slot in 0 until count) {
										// The scan stops at the first observed element that is
										// also in changes. If no element matches, the block yields
										// null.
										if ((slots and 0xffL) < 128L && changes.contains(elements[(group shl 3) + slot])) {
											return@lookup holder.f
										}

										slots = slots shr 8
									}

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

						null
					}
				}

				// r(Unit) is called after the lock on holder.a_5 has been released.
				if (pending != null) {
					pending.r(Unit)
				}

				return Unit
			}
			8 -> {
				val matcher = captured as a2.d_2
				val firstRect = arg1 as RectF
				val secondRect = arg2 as RectF
				val rect1 = z1.a0_2.F(firstRect)
				val rect2 = z1.a0_2.F(secondRect)

				// Only matcher.a equal to 8 takes the first form. Every other value calls a on
				// rect2 with rect1.c() instead.
				return when (matcher.a) {
					8 -> rect1.i(rect2)
					else -> rect2.a(rect1.c())
				}
			}
			9 -> {
				val collector = captured as db.q_2
				var count = arg1 as Int
				val element = arg2 as ca.f_2
				val key = element.key
				val collectElement = collector.b.get(key)

				// For this key, the element and its parent chain are checked against the
				// collector's stored element. All other keys only compare identity.
				if (key === za.w_2.b) {
					val collectJob = collectElement as b1_2?
					var emissionParent: b1_2? = element as b1_2

					// Climbs past scope coroutines to the job that actually emits.
					while (true) {
						if (emissionParent == null) {
							break
						}

						// The climb stops at the collecting job, at null, or at the first parent
						// that is not an eb.p_2.
						if (emissionParent === collectJob || emissionParent !is eb.p_2) {
							break
						}

						// A parent without a handle ends the chain as null. That then fails the
						// check below unless collectJob is also null.
						val handle = i1_2.b.get(emissionParent) as za.n_2?

						if (handle != null) {
							emissionParent = handle.parent
							continue
						}

						emissionParent = null
					}

					if (emissionParent !== collectJob) error(buildString {
						append("Flow invariant is violated:")
						append("\n\t\tEmission from another coroutine is detected.")
						append("\n\t\tChild of $emissionParent, expected child of $collectJob.")
						append("\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.")
						append("\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
					})

					// If collectJob is null, the check above passes with a null emitter but the
					// count is not increased.
					if (collectJob != null) {
						count++
					}
				} else if (element !== collectElement) {
					// Int.MIN_VALUE marks a mismatch. Adding 1 for each later matching key still
					// leaves the value far below zero.
					count = Int.MIN_VALUE
				} else {
					count++
				}

				return count
			}
			10 -> {
				val toastMessage = captured as ToastMessage
				val composer = arg1 as b1.o_2
				arg2 as Int

				FeedbackComposables.ToastContent(toastMessage, composer, b1.u_2.L(1))
				return Unit
			}
			11 -> {
				val registrar = captured as d1_2
				arg1 as p1.b_2
				val position = arg2 as Long

				// The position is returned only when e1_2.a accepts it for this registrar.
				// Otherwise the result is null.
				return if (e1_2.a(registrar, position)) position else null
			}
			12 -> {
				val selectionState = captured as q1_2
				val composer = arg1 as b1.o_2
				arg2 as Int

				p0_2.k(selectionState, composer, b1.u_2.L(1))
				return Unit
			}
			13 -> {
				val dragState = captured as g0.d1_2
				arg1 as m2.w_2

				// Only the a field of the offset is passed on. arg1 is cast but otherwise unused.
				dragState.e((arg2 as y1.b_2).a)
				return Unit
			}
			14 -> {
				val content = captured as w1_2
				val composer = arg1 as b1.o_2
				arg2 as Int

				content.a(composer, b1.u_2.L(1))
				return Unit
			}
			15 -> {
				val theme = captured as MindmapTheme
				val composer = arg1 as b1.o_2
				arg2 as Int

				MindMapKt.ThemeSection(theme, composer, b1.u_2.L(1))
				return Unit
			}
			16 -> {
				val state = captured as ListState
				val composer = arg1 as b1.o_2
				arg2 as Int

				MindMapKt.NodeList(state, composer, b1.u_2.L(1))
				return Unit
			}
			17 -> {
				val destination = captured as j5.p_2
				val composer = arg1 as b1.o_2
				arg2 as Int

				pa.a_2.d(destination, composer, b1.u_2.L(1))
				return Unit
			}
			18 -> {
				val holder = captured as j0.d_2
				val composer = arg1 as b1.o_2
				arg2 as Int
				val composerImpl = composer as n0_2
				// Each read in kinds 18 to 20 sits between a d0 call with its own key and a
				// q(false) call, so the composer sees a balanced pair whatever value is returned.
				composerImpl.d0(666084174)
				val contentDescription = holder.b
				composerImpl.q(false)

				return contentDescription
			}
			19 -> {
				val classification = captured as TextClassification
				val composer = arg1 as b1.o_2
				arg2 as Int
				val composerImpl = composer as n0_2
				composerImpl.d0(950061013)
				val label: CharSequence? = classification.label
				// A null label still yields a string: Kotlin's toString on a null reference gives
				// "null".
				val contentDescription = label.toString()
				composerImpl.q(false)

				return contentDescription
			}
			20 -> {
				val action = captured as RemoteAction
				val composer = arg1 as b1.o_2
				arg2 as Int
				val composerImpl = composer as n0_2
				composerImpl.d0(-1376593684)
				val contentDescription = action.title.toString()
				composerImpl.q(false)

				return contentDescription
			}
			21 -> {
				val preview = captured as GiftCardRedeemPreview
				val mode = preview.mode
				val composer = arg1 as b1.o_2
				val changed = arg2 as Int
				val composerImpl = composer as n0_2
				val applier = composerImpl.a_5

				// The whole preview (scrolling column, explanation text, facts table and notice)
				// is built only when T returns true. Otherwise W is called.
				if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
					val baseModifier = s1.n_2.b
					val scrollModifier = q.o_2.r(baseModifier, q.o_2.q(composer), true)
					val spacing = w.k_2.g(12)
					val alignment = s1.b_2.m
					val measurePolicy = w.w_2.a(spacing, alignment, composer, 6)
					val keyHash = composerImpl.T.hashCode()
					val localMap = composerImpl.m()
					val materialized = s1.a_2.c(composer, scrollModifier)
					val nodeConstructor = s2.g_2.b

					// The h0 call, the choice between l(nodeConstructor) and r0() depending on S,
					// and the five setter calls that follow form one sequence. The facts table
					// repeats it for a second node.
					composerImpl.h0()

					if (composerImpl.S) {
						composerImpl.l(nodeConstructor)
					} else {
						composerImpl.r0()
					}

					val setMeasurePolicy = s2.g_2.f
					b1.u_2.J(composer, measurePolicy, setMeasurePolicy)
					val setLocalMap = s2.g_2.e
					b1.u_2.J(composer, localMap, setLocalMap)
					val setKeyHash = s2.g_2.g
					b1.u_2.J(composer, keyHash, setKeyHash)
					val applyKeyHash = s2.g_2.h
					b1.u_2.F(composer, applyKeyHash)
					val setModifier = s2.g_2.d
					b1.u_2.J(composer, materialized, setModifier)

					// Only mode "queue" sets this flag.
					val canNowEffectively = mode == "queue"
					val next = preview.after
					val current = preview.before
					val giftCard = preview.card
					val effectiveAt = preview.effectiveAt
					// The first matching case wins. "queue" with a date gives the queued text,
					// "activate" gives the immediate text, and "extend" with a tier change gives
					// the upgrade text. Everything else, such as "extend" on the same tier or
					// "queue" with a null date, falls to the months text.
					val text = when {
						canNowEffectively && effectiveAt != null -> "这张卡不会立刻生效，会排到 ${RedeemUi.formatDate(effectiveAt)} 你当前的${current.tierName}到期后自动接上。"
						mode == "activate" -> buildString {
							append("兑换后立即生效，")
							append(next.tierName)
							append("会员从今天起算。")
						}
						mode == "extend" && current.tier != next.tier -> "立刻升为${next.tierName}，当前剩余的时长一并带过去。"
						else -> "新增的 ${giftCard.months} 个月接在当前到期日之后，一天都不浪费。"
					}

					val bodyWeight = FontWeights.medium
					u5_2.b(text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.of(13.0f, bodyWeight), composer, 0, 0, 131070)

					// The dated label is drawn under the same condition as the queued text. Both
					// paths call d0 with different keys, and the q(false) after them closes
					// whichever one ran.
					if (mode == "queue" && effectiveAt != null) {
						composerImpl.d0(1388820109)
						val text2 = RedeemUi.formatDate(effectiveAt) + " 生效之后"
						val labelStyle = TextStyles.of(11.5f, bodyWeight)

						u5_2.b(text2, null, AppTheme.colors(composer).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066)
					} else {
						composerImpl.d0(1386505370)
					}

					composerImpl.q(false)
					val tableMeasurePolicy = w.w_2.a(w.k_2.c, alignment, composer, 0)
					val tableKeyHash = composerImpl.T.hashCode()
					val tableLocalMap = composerImpl.m()
					val tableModifier = s1.a_2.c(composer, baseModifier)

					composerImpl.h0()

					if (composerImpl.S) {
						composerImpl.l(nodeConstructor)
					} else {
						composerImpl.r0()
					}

					b1.u_2.J(composer, tableMeasurePolicy, setMeasurePolicy)
					b1.u_2.J(composer, tableLocalMap, setLocalMap)
					b1.u_2.J(composer, tableKeyHash, setKeyHash)
					b1.u_2.F(composer, applyKeyHash)
					b1.u_2.J(composer, tableModifier, setModifier)

					val currentExpiry = current.expiresAt
					// A missing current expiry shows a placeholder text and a missing next expiry
					// shows a dash. Only the expiry fact passes true as its last argument.
					val currentEnd = if (currentExpiry != null) RedeemUi.formatDate(currentExpiry) else "未开通"
					val nextExpiry = next.expiresAt
					val nextEnd = if (nextExpiry != null) RedeemUi.formatDate(nextExpiry) else "—"
					val expiryFact = Fact("会员到期", currentEnd, nextEnd, true)
					// Trial plans get a suffix added to the current tier name only. The next tier
					// name is shown as is.
					val currentTier = current.tierName + if (current.isTrial) " · 体验" else ""
					val tierFact = Fact("档位", currentTier, next.tierName, false)
					val currentChildren = "${current.childProfiles} 个"
					val nextChildren = "${next.childProfiles} 个"
					val childFact = Fact("孩子档案", currentChildren, nextChildren, false)
					val facts = z9.k_2.t(arrayOf(expiryFact, tierFact, childFact))

					// This d0 is closed by the q(false) after the loop. The per-item d0/q(false)
					// pairs nest inside it.
					composerImpl.d0(14488671)

					facts.forEachIndexed { index, fact ->
						RedeemUi.FactRow(fact as Fact, composer, 0)

						// A divider follows each fact whose index differs from v0.b_2.r(facts).
						// Both branches open a group with different keys so the nesting matches
						// either way.
						if (index != v0.b_2.r(facts)) {
							composerImpl.d0(1744328153)
							d4_2.c(null, AppTheme.dividerThickness, 0L, composer, 48, 5)
						} else {
							composerImpl.d0(-1763152423)
						}

						composerImpl.q(false)
					}

					composerImpl.q(false)
					// The two q(true) calls match the two h0 calls in reverse order: this one
					// closes the facts table and the last closes the outer column.
					composerImpl.q(true)
					// The tag text built from giftCard.tags is inserted into the notice next to
					// the card name and month count.
					val cardTags = z9.k_2.W(giftCard.tags)
					val text3 = "兑换的是「${giftCard.name} · $cardTags」这张卡，共 ${giftCard.months} 个月。兑换后卡即刻失效，无法撤销，也不能再转送给别人。"
					val noticeStyle = TextStyles.of(11.5f, FontWeights.regular)

					u5_2.b(text3, null, AppTheme.colors(composer).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, noticeStyle, composer, 0, 0, 131066)

					composerImpl.q(true)
				} else {
					composerImpl.W()
				}

				return Unit
			}
			22 -> {
				val fact = captured as Fact
				val composer = arg1 as b1.o_2
				arg2 as Int

				RedeemUi.FactRow(fact, composer, b1.u_2.L(1))
				return Unit
			}
			23 -> {
				val animation = captured as o.f0_2
				val composer = arg1 as b1.o_2
				arg2 as Int
				animation.a(composer, b1.u_2.L(1))
				return Unit
			}
			24 -> {
				val observer = captured as q1.v_2
				val changes = arg1 as Set<Any?>
				arg2 as q1.f_2
				val pendingChanges = observer.b

				// Compare-and-set loop: the pending value is read, merged with the new changes,
				// and written back only if nothing else replaced it in the meantime.
				while (true) {
					val current = pendingChanges.get()

					// If nothing is pending, the new set is stored as it is. A pending set is
					// combined with the new one through z9.k_2.t. A pending list goes through
					// z9.l_2.l0 with the changes wrapped by v0.b_2.z. Any other kind of pending
					// value goes to b1.p_2.b, then NoWhenBranchMatchedException is thrown.
					val combined: Collection<*> = if (current == null) {
						changes
					} else if (current is Set<*>) {
						z9.k_2.t(arrayOf(current, changes))
					} else {
						if (current !is List<*>) {
							b1.p_2.b("Unexpected notification")
							throw NoWhenBranchMatchedException()
						}

						z9.l_2.l0(v0.b_2.z(changes), current as Collection<*>)
					}

					do {
						// After a successful swap, observer.a is invoked only when observer.c()
						// returns true. The method then returns whether or not it was invoked.
						if (pendingChanges.compareAndSet(current, combined)) {
							if (observer.c()) {
								observer.a.invoke(androidx.lifecycle.s0(observer, 29))
							}

							return Unit
						}
					} while (pendingChanges.get() === current)
				}
			}
			25 -> {
				val plan = captured as MembershipPlan
				val composer = arg1 as b1.o_2
				arg2 as Int

				MembershipComponents.PlanCard(plan, composer, b1.u_2.L(1))
				return Unit
			}
			26 -> {
				val ref = captured as kotlin.jvm.internal.w_2
				val change = arg1 as m2.w_2
				val offset = arg2 as y1.b_2
				// change.a() runs before the offset's a field is copied into the shared ref, so
				// the ref always holds the offset passed with the latest change.
				change.a()
				ref.a = offset.a

				return Unit
			}
			27 -> {
				val manager = captured as y0_2
				val scope = arg1 as i0.a_2
				val context = arg2 as Context
				val selection = manager.d()

				// Without a current selection, both selection arguments are passed as null. The
				// ActionLambda gets the same manager and context.
				r0.w_2.a(
					scope,
					context,
					false,
					if (selection != null) selection.a as d3.g_2? else null,
					if (selection != null) selection.b as r0_2? else null,
					manager.w,
					ActionLambda(21, manager, context),
				)
				return Unit
			}
			28 -> {
				val containerCoordinates = captured as q2.w_2
				val first = arg1 as r0.p_2
				val second = arg2 as r0.p_2

				// The two coordinates are turned into top-left and bottom-right points in the
				// container's space. Each point packs x as float bits in the high 32 bits and y in
				// the low 32 bits.
				val firstCoordinates = first.c()
				val secondCoordinates = second.c()

				var secondTopLeft = 0L
				val firstBottomRight: Long
				val firstTopLeft: Long

				// A selectable without coordinates keeps all its corners at 0, so it acts as an
				// empty rectangle at the origin.
				if (firstCoordinates != null) {
					firstTopLeft = containerCoordinates.T(firstCoordinates, 0L)
					// The size from t() holds the width in its high 32 bits and the height in its
					// low 32 bits, as integers. These are added to the float x and y.
					val right = Float.fromBits((firstTopLeft shr 32).toInt()) + (firstCoordinates.t() shr 32).toInt()
					val top = Float.fromBits((firstTopLeft and 0xffffffffL).toInt())
					val size = firstCoordinates.t()
					firstBottomRight = (right.toRawBits().toLong() shl 32) or ((top + (size and 0xffffffffL).toInt()).toRawBits().toLong() and 0xffffffffL)
				} else {
					firstBottomRight = 0L
					firstTopLeft = 0L
				}

				val secondBottomRight: Long

				if (secondCoordinates != null) {
					secondTopLeft = containerCoordinates.T(secondCoordinates, 0L)
					val right = Float.fromBits((secondTopLeft shr 32).toInt()) + (secondCoordinates.t() shr 32).toInt()
					val bottom = Float.fromBits((secondTopLeft and 0xffffffffL).toInt()) + (secondCoordinates.t() and 0xffffffffL).toInt()
					secondBottomRight = (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
				} else {
					secondBottomRight = 0L
				}

				val bottom1 = Float.fromBits((firstBottomRight and 0xffffffffL).toInt())
				val top1 = Float.fromBits((firstTopLeft and 0xffffffffL).toInt())
				val height1 = bottom1 - top1
				val right1 = Float.fromBits((firstBottomRight shr 32).toInt())
				val left1 = Float.fromBits((firstTopLeft shr 32).toInt())
				val width1 = right1 - left1
				val bottom2 = Float.fromBits((secondBottomRight and 0xffffffffL).toInt())
				val top2 = Float.fromBits((secondTopLeft and 0xffffffffL).toInt())
				val height2 = bottom2 - top2
				val right2 = Float.fromBits((secondBottomRight shr 32).toInt())
				val left2 = Float.fromBits((secondTopLeft shr 32).toInt())
				val width2 = right2 - left2

				// Overlaps are clamped at 0, so rectangles that are apart give 0 rather than a
				// negative value.
				val verticalOverlap = maxOf(0.0f, minOf(bottom1, bottom2) - maxOf(top1, top2))
				val horizontalOverlap = maxOf(0.0f, minOf(right1, right2) - maxOf(left1, left2))

				// Selectables sharing a line (large vertical, small horizontal overlap) are ordered by x, others by y.
				return if ((verticalOverlap >= height1 * 0.5f || verticalOverlap >= height2 * 0.5f) &&
					(horizontalOverlap < width1 * 0.5f && horizontalOverlap < width2 * 0.5f)
				) {
					bc.g_2.s(left1, left2)
				} else {
					bc.g_2.s(top1, top2)
				}
			}
			else -> {
				val source = captured as KnowledgeSource
				val composer = arg1 as b1.o_2
				val changed = arg2 as Int
				val composerImpl = composer as n0_2

				if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
					// Both a null title and an empty title become the same fallback text, so the
					// Text call below always gets a non-empty string.
					val title = (source.title ?: "知识点").takeIf { it.isNotEmpty() } ?: "知识点"
					TextStyles.fontFamily
					val titleStyle = TextStyles.of(15.0f, h3.s_2.f)

					u5_2.b(title, null, AppTheme.colors(composer).titleText, null, 0L, null, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer, 0, 24960, 110586)
				} else {
					composerImpl.W()
				}

				return Unit
			}
		}
	}

	/**
	 * The middle Int is ignored. Only captured and kind are kept.
	 */
	constructor(captured: Any?, ignored: Int, kind: Int) : this(captured, kind)
}
