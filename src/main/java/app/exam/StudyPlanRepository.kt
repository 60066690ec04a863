/*
 * Holds one study plan, chosen by planId, as Compose state and keeps it in step with the server
 * and with StudyPlanCache, whose stored entries give the state its first values. A few edits
 * (setItemDone, updateItemScore, updateItemDate) only change the in-memory plan inside scope. The
 * server edits send a request, decode an ApiResponse around a StudyPlan and hand the returned plan
 * to setPlan, which writes both the state and the cache. The suspend editors throw
 * ApiParseException or MessageApiError to their caller, while the check-in calls built on send
 * catch failures into errorState instead.
 */
package app.exam

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.study2.OutlineItem
import app.tag.model.DemoData
import com.valvito.app.core.data.DeletedId
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.StudyPlanItemRecord
import com.valvito.app.core.model.Subject
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.JsonObject

/**
 * 学习规划数据仓库。
 *
 * 持有当前规划 [StudyPlan] 的状态，并提供加载、打卡、修改项状态、
 * 编辑学科与项目、修改规划状态/置顶等操作。
 */
class StudyPlanRepository(
    val planId: String,
    val scope: CoroutineScope
) {
    /**
     * Starts as the plan last stored in StudyPlanCache for this planId, or null if none is stored,
     * so the state can show something before loadPlan runs.
     */
    private val _plan = mutableStateOf<StudyPlan?>(StudyPlanCache.plans[planId])

    /** 当前规划详情。 */
    val planState: State<StudyPlan?> get() = _plan

    /** The plan as the server has it now; null when it can't be had. */
    suspend fun reloadPlan(): StudyPlan? = fetchPlan(this)

    /** 便捷只读访问（非响应式），供协程内使用。 */
    fun getPlan(): StudyPlan? = _plan.value

    /** 学科列表，初值取自 [StudyPlanCache]。 */
    private val _plans = mutableStateOf(StudyPlanCache.subjects)
    /** 当前规划的学科列表。 */
    val plansState: State<List<Subject>> get() = _plans

    /** 为 true 表示加载结束后仍没有规划。 */
    private val _loading = mutableStateOf(false)
    /**
     * Only loadPlan writes this flag: it resets it to false at its start and sets it to true only
     * when a load ends with no plan, so true never means a request is in progress.
     */
    val loadingState: State<Boolean> get() = _loading

    /** 搜索关键词。 */
    private val _query = mutableStateOf<String?>(null)
    /**
     * Stays null until setQuery is first called; nothing else in this class reads or clears it.
     */
    val queryState: State<String?> get() = _query

    /** 版本号。 */
    var revision: Int = 0

    /** 更新搜索关键词。 */
    fun setQuery(value: String) {
        _query.value = value
    }

    /** 直接替换规划数据并刷新状态，非空时同步写回缓存。 */
    fun setPlan(plan: StudyPlan?) {
        // A null plan clears the state but leaves any cached entry untouched, so a later
        // repository for the same planId still starts from that older cached plan.
        _plan.value = plan
        plan?.let { StudyPlanCache.plans[planId] = it }
    }


    /**
     * 设置项的完成状态。
     *
     * @param item 项
     * @param done 目标完成状态
     */
    fun setItemDone(item: StudyPlanItem, done: Boolean) {
        // The change is local only: no request is sent, and setPlan is not used, so StudyPlanCache
        // keeps the old done value for this item.
        scope.launch {
            try {
                // Compares the done value of the item passed in, not the one in the current plan,
                // so a caller holding an outdated item decides whether the update is skipped.
                if (item.done == done) return@launch
                val base = getPlan() ?: return@launch
                val newItems = base.items.map {
                    // Items are matched by id and every other item is kept as it is, so duplicate
                    // ids would all receive the new value.
                    if (it.id == item.id) it.copy(done = done) else it
                }
                _plan.value = base.copy(items = newItems)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling scope still stops this coroutine;
                // any other exception is dropped without a trace.
                throw e
            } catch (_: Exception) {
                // 静默失败
            }
        }
    }

    /**
     * 记录一次打卡：向该项 records 追加一条记录，同一天再次打卡覆盖该日期的记录。
     *
     * @param date 打卡日期（ISO）。
     * @param score 分数（无分数的项为 null）。
     */
    fun updateItemScore(item: StudyPlanItem, date: String, score: Double?) {
        scope.launch {
            try {
                val base = getPlan() ?: return@launch
                // Same-day replacement with an example: records dated A and B, then a check-in for
                // B, gives A followed by a new B with the given score, so the newest record always
                // ends up last.
                setPlan(withItemMapped(base, item.id) { records ->
                    records.filter { it.date != date } + StudyPlanItemRecord(date = date, score = score)
                })
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // 静默失败
            }
        }
    }

    /**
     * 从打卡记录中移除指定日期的一条记录。
     */
    fun updateItemDate(item: StudyPlanItem, date: String) {
        scope.launch {
            try {
                val base = getPlan() ?: return@launch
                // Removes every record with this date; when none matches, an equal plan is still
                // written to state and cache.
                setPlan(withItemMapped(base, item.id) { records ->
                    records.filter { it.date != date }
                })
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // 静默失败
            }
        }
    }

    /**
     * 向规划添加一个学科：调 `POST /study-plans/:id/subjects`，
     * body 含 `subjectId`，有项目时附带 `items`。
     * 成功后用返回的最新 plan 刷新缓存与状态。失败抛错由调用方 UI 提示。
     */
    suspend fun addSubject(subjectId: String, items: ArrayList<OutlineItem>) {
        // The items key is added only when the list is non-empty, so an empty list sends a body
        // with subjectId alone.
        val body = JsonValues.toJsonObject(
            buildMap<String, Any?> {
                put("subjectId", subjectId)
                if (items.isNotEmpty()) {
                    put("items", items.map { it.toMap() })
                }
            }
        )
        // The response comes back as raw text and is decoded below, so a failed HTTP request
        // surfaces as whatever sendRequest throws.
        val resp = ApiClient.sendRequest(
            "POST",
            "study-plans/$planId/subjects",
            body = ApiClient.toRequestBody(body)
        )
        // Any decoding failure is wrapped in ApiParseException, keeping a malformed response apart
        // from a failure the server reports.
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(StudyPlan.serializer()),
                resp
            )
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val updated = parsed.data
        // A response with success false or with no data both raise MessageApiError, whose message
        // is taken from the raw response text; state and cache stay unchanged.
        if (!parsed.success || updated == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
        }
        setPlan(updated)
    }

    /**
     * 删除整份规划：调 `DELETE /study-plans/:id`。失败抛错由调用方 UI 提示。
     */
    suspend fun deletePlan() {
        // Neither the plan state nor the cache entry is cleared here; the caller is left to leave
        // the screen or drop this repository.
        val resp = ApiClient.sendRequest("DELETE", "study-plans/$planId")
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(DeletedId.serializer()),
                resp
            )
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        // The DeletedId payload is only checked for presence; its contents are not compared with
        // planId.
        if (!parsed.success || parsed.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
        }
    }

    /**
     * 从规划中移除一个学科：调 `DELETE /study-plans/:id/subjects/:subjectId`，
     * 成功后用返回的最新 plan 刷新缓存与状态。失败抛错由调用方 UI 提示。
     */
    suspend fun removeSubject(subjectId: String) {
        // subjectId is placed into the path as given, without escaping.
        val resp = ApiClient.sendRequest("DELETE", "study-plans/$planId/subjects/$subjectId")
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(StudyPlan.serializer()),
                resp
            )
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val updated = parsed.data
        if (!parsed.success || updated == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
        }
        setPlan(updated)
    }

    /**
     * 加载规划详情。
     *
     * - demo → 本地 demo 规划与学科
     * - 其他场景 → 后端规划；出错且没有规划时标记为空内容
     */
    suspend fun loadPlan(demo: Boolean) {
        // Reset first, so a flag left by an earlier failed load does not stay set through a retry.
        _loading.value = false
        if (demo) {
            val chinese = DemoData.chineseSubject
            // A planId that matches no demo plan gives null, which clears the state and makes the
            // flag below true.
            val demoPlan = DemoData.buildStudyPlans().find { it.id == planId }
            setPlan(demoPlan)
            val demoList = DemoData.subjects
            // Only the demo path replaces the subject list, in both the state and the cache; the
            // server path below leaves the list alone.
            _plans.value = demoList
            StudyPlanCache.subjects = demoList
            _loading.value = getPlan() == null
            return
        }
        try {
            // fetchPlan itself turns failures into null, so setPlan(null) here clears a plan that
            // was shown before, while the cache keeps its older entry.
            coroutineScope {
                setPlan(fetchPlan(this@StudyPlanRepository))
            }
        } catch (e: CancellationException) {
            // Cancellation still propagates; other exceptions fall through to the no-plan check
            // below.
            throw e
        } catch (_: Exception) {
            // 网络异常：没有规划时展示空内容
        }
        // A load that ends without a plan (fetchPlan's null included) marks it failed.
        if (getPlan() == null) _loading.value = true
    }

    // ---- 项目编辑：修改学科下的项目列表 ----

    /**
     * 把学科下的完整项目列表（[items]）落库并刷新当前规划。
     *
     * 调 `PUT /study-plans/:planId/subjects/:subjectId/items`，body `{"items":[...]}`。
     * 成功后用返回的最新 plan 刷新缓存/状态。失败抛错由调用方 UI 提示。
     */
    suspend fun updateSubjectItems(subjectId: String, items: ArrayList<OutlineItem>) {
        // The whole list is always sent, so an empty list goes out as an empty items array.
        val body = JsonValues.jsonObjectOf(
            "items" to items.map { it.toMap() }
        )
        val resp = ApiClient.sendRequest(
            "PUT",
            "study-plans/$planId/subjects/$subjectId/items",
            body = ApiClient.toRequestBody(body)
        )
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(StudyPlan.serializer()),
                resp
            )
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val updated = parsed.data
        if (!parsed.success || updated == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
        }
        setPlan(updated)
    }

    /**
     * 更新规划状态。
     * 调 `PATCH /study-plans/:id` 的 `status` 字段，成功后刷新缓存与状态。
     */
    suspend fun updateStatus(status: String) {
        // The status string is sent as given; it is not checked against any set of values here.
        val body = JsonValues.jsonObjectOf("status" to status)
        val resp = ApiClient.sendRequest("PATCH", "study-plans/$planId", body = ApiClient.toRequestBody(body))
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(StudyPlan.serializer()),
                resp
            )
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val updated = parsed.data
        if (!parsed.success || updated == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
        }
        setPlan(updated)
    }

    /** 置顶操作的进行中标志（防重复请求）。 */
    private val _pinning = mutableStateOf(false)

    /**
     * 切换规划的置顶状态。
     * 调 `PATCH /study-plans/:id` 的 `pinned` 字段取反，
     * 成功后用返回的最新 plan 刷新缓存 / 状态（与 [updateStatus] 同模式）。
     * 失败抛错由调用方 UI 提示。
     */
    suspend fun togglePinned() {
        // A second toggle started while one is still running returns at once, without an error and
        // without sending anything.
        if (_pinning.value) return
        // Without a loaded plan there is nothing to negate, so no request is made.
        val current = getPlan() ?: return
        _pinning.value = true
        try {
            // The new value is the negation of the local plan's pinned field: a plan showing true
            // sends false, so an outdated local plan decides the direction.
            val resp = ApiClient.sendRequest("PATCH", "study-plans/$planId", body = ApiClient.toRequestBody(
                JsonValues.jsonObjectOf("pinned" to !current.pinned)
            ))
            val parsed = try {
                JsonValues.jsonFormat.decodeFromString(
                    ApiResponse.serializer(StudyPlan.serializer()),
                    resp
                )
            } catch (e: Exception) {
                throw ApiParseException(e)
            }
            val updated = parsed.data
            if (!parsed.success || updated == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
            }
            setPlan(updated)
        } finally {
            // Cleared in finally so that success, failure and cancellation all allow the next
            // toggle.
            _pinning.value = false
        }
    }

    /**
     * 修改规划本身：以给定 [body] 调 `PATCH /study-plans/:id`。
     * 成功后用返回的最新 plan 刷新缓存 / 状态（与 [togglePinned] 同模式）。
     * 失败抛错由调用方 UI 提示。
     */
    suspend fun patchPlan(body: JsonObject) {
        // The body is forwarded unchanged; which plan fields it carries is left to the caller.
        val resp = ApiClient.sendRequest("PATCH", "study-plans/$planId", body = ApiClient.toRequestBody(body))
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(StudyPlan.serializer()),
                resp
            )
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val updated = parsed.data
        if (!parsed.success || updated == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
        }
        setPlan(updated)
    }

    /** The plan's own fields from the edit form (SaveGoalCoroutine): PATCH the plan, as [patchPlan]. */
    suspend fun saveGoal(body: JsonObject) = patchPlan(body)

    /** The last failure of a check-in call below, for the screen to show. */
    val errorState = mutableStateOf<String?>(null)

    // The check-in calls of the plan's items as the check-in composables make them: each goes to the server
    // (POST or DELETE check-ins, PATCH the item's done) and the plan it answers replaces the local one.
    private fun send(call: suspend () -> Unit) {
        // Returns at once; the caller never sees the outcome, which is reported only through
        // errorState.
        scope.launch {
            try {
                call()
                // Success clears any earlier message, so errorState reflects the last call to
                // finish, and with overlapping calls the order of completion decides what remains.
                errorState.value = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A message that is null also clears the shown error, even though the call failed.
                errorState.value = e.message
            }
        }
    }

    /**
     * Checking records a check-in with no score; unchecking deletes that date's check-in, and both
     * helpers receive this repository.
     */
    fun setCheckIn(item: StudyPlanItem, date: String, checked: Boolean) =
        send { if (checked) app.richtext.checkInStudyPlanItem(this, item, date, null) else app.richtext.deleteStudyPlanCheckIn(this, item, date) }

    /** A metric's value for the day, as typed; text that is no number records nothing. */
    fun setScore(item: StudyPlanItem, date: String, value: String) {
        // Example: " 3.5 " is trimmed and sent as 3.5, while "abc" or blank text gives null and
        // returns before send, leaving errorState as it was.
        val score = value.trim().toDoubleOrNull() ?: return
        send { app.richtext.checkInStudyPlanItem(this, item, date, score) }
    }

    /**
     * Makes the same call as unchecking in setCheckIn, so clearing a score removes the whole
     * check-in for that date.
     */
    fun clearScore(item: StudyPlanItem, date: String) = send { app.richtext.deleteStudyPlanCheckIn(this, item, date) }

    fun toggleItemDone(item: StudyPlanItem) = send {
        // The new value is the negation of the passed item's done field, not the current plan's,
        // so an outdated item decides the direction.
        val resp = ApiClient.sendRequest("PATCH", "study-plans/$planId/items/${item.id}",
            body = ApiClient.toRequestBody(JsonValues.jsonObjectOf("done" to !item.done)))
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(StudyPlan.serializer()), resp)
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val updated = parsed.data
        // Thrown inside send, so this failure ends up in errorState rather than reaching the
        // caller.
        if (!parsed.success || updated == null) throw MessageApiError(ApiClient.extractErrorMessage(null, resp))
        setPlan(updated)
    }

    companion object {
        /**
         * 拉取学习规划详情。失败返回 null（取消照常抛出）。
         */
        suspend fun fetchPlan(repo: StudyPlanRepository): StudyPlan? {
            // Every failure, including the MessageApiError raised just below, becomes null, so
            // callers cannot tell a network error from a failure the server reports.
            return try {
                val resp = ApiClient.sendRequest("GET", "study-plans/${repo.planId}")
                val parsed = try {
                    JsonValues.jsonFormat.decodeFromString(
                        ApiResponse.serializer(StudyPlan.serializer()),
                        resp
                    )
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val p = parsed.data
                // Only a successful response that carries data yields a plan; every other response
                // goes to the catch below.
                if (parsed.success && p != null) p else throw MessageApiError(
                    ApiClient.extractErrorMessage(
                        null,
                        resp
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) { null }
        }

        /**
         * 返回把 [itemId] 对应项的 records 经 [transform] 变换后的 StudyPlan 副本，
         * 其余项保持不变。
         */
        fun withItemMapped(
            plan: StudyPlan,
            itemId: String,
            transform: (List<StudyPlanItemRecord>) -> List<StudyPlanItemRecord>
        ): StudyPlan {
            // Items with other ids are returned as they are; if no item has itemId, the copy has
            // the same content as the input.
            val mappedItems = plan.items.map { item ->
                if (item.id != itemId) return@map item
                val newRecords = transform(item.records)
                item.copy(records = newRecords)
            }
            // Returns a new plan and never changes the one passed in, so callers must store the
            // result (for example through setPlan) for it to take effect.
            return plan.copy(items = mappedItems)
        }
    }
}
