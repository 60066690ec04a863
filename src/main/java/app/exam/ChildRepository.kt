/*
 * Keeps the list of children and the selected child, loading the list from the "children" endpoint
 * and storing the selected child's id in SharedPreferences so a later loadChildren can restore
 * that choice. addChild and updateChild send a JSON body, decode an ApiResponse and merge the
 * returned child into the cached list. addChild also selects the new child. saveChild wraps both
 * for a form and turns most failures into a message. Decode errors become ApiParseException, and
 * unsuccessful or data-less responses become MessageApiError.
 */
package app.exam

import android.content.Context
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import api.QuotaException
import app.login.ApplicationAccess
import app.ui2.AvatarTheme
import app.ui2.Grade
import com.valvito.app.core.model.Child
import com.valvito.app.core.net.ApiResponse
import java.util.concurrent.CancellationException
import kotlinx.serialization.builtins.ListSerializer

/**
 * 孩子仓库 — 管理孩子列表与当前选中孩子。
 */
class ChildRepository {

  /**
   * Null until loadChildren has run; a failed load stores an empty list instead, so null and empty
   * mean different things.
   */
  private val _children = b1.u_2.A<List<Child>?>(null)
  val children: List<Child>?
    get() = _children.value

  /**
   * Null before any load, or when the loaded list is empty.
   */
  private val _currentChild = b1.u_2.A<Child?>(null)
  val currentChild: Child?
    get() = _currentChild.value

  fun activeChildProfile(): Child? = currentChild

  /** The current child's weak points (none without a child or offline). */
  suspend fun getWeakPoints(status: network.NetworkStatus): List<com.valvito.app.core.model.WeakPoint> {
    // With no selected child this returns at once and makes no network call.
    val child = currentChild ?: return emptyList()
    return if (status is network.NetworkStatus.Online) StudyRepository.fetchWeakPoints(child.id) else emptyList()
  }

  suspend fun loadChildren() {
    // Any failure except cancellation gives an empty list instead of propagating, including decode
    // errors and server refusals; cancellation is rethrown so coroutine cancellation still ends
    // the call.
    _children.value = try {
      val bytes = ApiClient.request("GET", "children", emptyList(), null)
      val resp = try {
        JsonValues.json.decodeFromString(ApiResponse.serializer(ListSerializer(Child.serializer())), bytes)
      } catch (e: Exception) {
        throw ApiParseException(e)
      }
      val loaded = resp.data
      // A response marked successful but carrying no data also counts as a failure.
      if (!resp.success || loaded == null) {
        throw MessageApiError(ApiClient.extractErrorMessage(null, bytes))
      }
      loaded
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      emptyList()
    }
    val list = children
    if (!list.isNullOrEmpty()) {
      // 尝试从 SharedPreferences 恢复上次选中的孩子
      val prefs = ApplicationAccess.getApplication()
        .getSharedPreferences("valvito_prefs", Context.MODE_PRIVATE)
      val lastId = prefs.getString(PREF_KEY_CURRENT_CHILD, null)
      // A missing saved id, or one matching no loaded child, falls back to the first child: saved
      // "c2" with children [c1, c3] selects c1.
      val saved = list.find { it.childId == lastId }
      this._currentChild.value = saved ?: list.first()
    } else {
      // Clears any child kept from an earlier load when the new list is empty.
      this._currentChild.value = null
    }
  }

  /**
   * The in-memory selection changes at once; apply() writes the id to disk asynchronously.
   */
  fun selectChild(child: Child) {
    _currentChild.value = child
    val prefs = ApplicationAccess.getApplication()
      .getSharedPreferences("valvito_prefs", Context.MODE_PRIVATE)
    prefs.edit().putString(PREF_KEY_CURRENT_CHILD, child.childId).apply()
  }

  fun select(child: Child) = selectChild(child)

  @Throws(ApiParseException::class, MessageApiError::class)
  suspend fun addChild(name: String, grade: String?, avatarEmoji: String?) {
    // A null or empty grade or avatar is left out of the body rather than sent as an empty string.
    val json = ApiClient.jsonBody(JsonValues.encodeMap(buildMap<String, Any> {
      put("name", name)
      if (!grade.isNullOrEmpty()) put("grade", grade)
      if (!avatarEmoji.isNullOrEmpty()) put("avatarEmoji", avatarEmoji)
    }))
    // Unlike loadChildren, errors here are not caught and reach the caller.
    val bytes = ApiClient.request("POST", "children", emptyList(), json)
    val resp = try {
      JsonValues.json.decodeFromString(ApiResponse.serializer(Child.serializer()), bytes)
    } catch (e: Exception) {
      throw ApiParseException(e)
    }
    val newChild = resp.data
    if (!resp.success || newChild == null) {
      throw MessageApiError(ApiClient.extractErrorMessage(null, bytes))
    }
    // Appends to the cached list; if nothing was loaded yet, the list becomes just the new child.
    _children.value = (children ?: emptyList()) + newChild
    selectChild(newChild)
  }

  @Throws(ApiParseException::class, MessageApiError::class)
  suspend fun updateChild(
    child: Child,
    name: String,
    grade: String?,
    avatarEmoji: String?
  ) {
    val path = "children/" + child.childId
    val json = ApiClient.jsonBody(JsonValues.encodeMap(buildMap<String, Any> {
      put("name", name)
      if (!grade.isNullOrEmpty()) put("grade", grade)
      if (!avatarEmoji.isNullOrEmpty()) put("avatarEmoji", avatarEmoji)
    }))
    val bytes = ApiClient.request("PATCH", path, emptyList(), json)
    val resp = try {
      JsonValues.json.decodeFromString(ApiResponse.serializer(Child.serializer()), bytes)
    } catch (e: Exception) {
      throw ApiParseException(e)
    }
    val updated = resp.data
    if (!resp.success || updated == null) {
      throw MessageApiError(ApiClient.extractErrorMessage(null, bytes))
    }
    val childId = updated.childId
    // Replaces by childId; a child not already in the cached list is not inserted.
    _children.value = (children ?: emptyList()).map {
      if (it.childId == childId) updated else it
    }
    // The selection is refreshed only when the edited child is the selected one; the stored id
    // stays the same.
    if (currentChild?.childId == childId) {
      _currentChild.value = updated
    }
  }

  /** The child sheet's save: edits [child], or adds a child when it is null; null when saved, else the message to show; a quota refusal is thrown on to the sheet's runGuarded. */
  @Suppress("UNUSED_PARAMETER")
  suspend fun saveChild(child: Child?, name: String, grade: Grade?, avatar: String, avatarTheme: AvatarTheme): String? =
    try {
      if (child != null) updateChild(child, name, grade?.key, avatar) else addChild(name, grade?.key, avatar)
      null
    } catch (e: CancellationException) {
      throw e
    } catch (e: QuotaException) {
      throw e
    } catch (e: Exception) {
      // Falls back to a fixed text when the exception carries no message.
      e.message ?: "保存失败"
    }

  // ── 常量 ────────────────────────────────────────────────
  companion object {
    /**
     * Shared by loadChildren and selectChild.
     */
    private const val PREF_KEY_CURRENT_CHILD = "valvito_current_child"
  }
}
