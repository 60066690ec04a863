/*
 * A click handler that, depending on kind, either starts adding a child through one of two
 * startAdd functions or resets the group-management editor. Both public constructors feed one
 * private constructor, which stores every dependency as Any. invoke then casts each one back to
 * the type its branch needs.
 */
package app.family.ui

import androidx.compose.runtime.MutableState
import app.mistake.ui2.MistakeGroupUi
import com.valvito.app.app.LoginPresenter
import app.auth.AuthStore
import app.quota.QuotaGate
import app.exam.MistakeRepository as MistakeStore

/**
 * 点击处理函数：启动添加孩子的流程（家庭成员区 / 孩子切换器），或重置分组管理的编辑区。
 */
class FamilyActionFunction private constructor(
    private val kind: Int,
    private val store: Any,
    private val presenter: Any,
    private val gate: Any,
    private val state: MutableState<*>,
) : () -> Unit {

    /**
     * Kind should be 0, 1 or 2 here. Any other value reaches the else branch, where casting an
     * AuthStore to the mistake repository throws ClassCastException.
     */
    constructor(
        store: AuthStore,
        presenter: LoginPresenter,
        gate: QuotaGate,
        state: MutableState<*>,
        kind: Int,
    ) : this(kind, store, presenter, gate, state)

    // 分组管理：后两个状态放在 presenter / gate 槽位里
    constructor(
        store: MistakeStore,
        state: MutableState<*>,
        labels: MutableState<*>,
        editor: MutableState<*>,
    ) : this(3, store, labels, editor, state)

    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 share the unqualified startAdd, while kind 2 calls the startAdd in
            // com.valvito.app.app with the same arguments.
            0, 1 -> startAdd(store as AuthStore, presenter as LoginPresenter, gate as QuotaGate, state)
            2 -> com.valvito.app.app.startAdd(
                store as AuthStore,
                presenter as LoginPresenter,
                gate as QuotaGate,
                state,
            )
            else -> {
                val repository = store as MistakeStore
                val labels = presenter as MutableState<*>
                val editor = gate as MutableState<*>
                MistakeGroupUi.resetComposer(repository, state, labels, editor)
            }
        }
    }

}
