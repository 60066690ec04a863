/*
 * Loads lesson pages for one category through repository and reports a failed load through
 * messageSink; run starts at page 1, and loadMore continues after repository.currentPage.
 */
package app.review.ui2

import app.ui2.ToastState

/**
 * 加载某分类的学习资料分页，加载失败时提示。
 */
public class LoadLessonsJob(
    public val repository: KnowledgePointViewModel,
    public val category: String,
    public val messageSink: ToastState,
) {
    /** 查询条件未变时跳过，否则加载第 1 页。 */
    public suspend fun run() {
        // An unchanged query skips loading page 1 and the error message.
        if (repository.lastQuery.value == repository.buildQuery()) return
        val pageOne = 1
        val pageOneOk = repository.loadPages(pageOne, category)
        if (!pageOneOk) {
            messageSink.showError("学习资料没加载出来，稍后再试")
        }
    }

    /** 加载当前页的下一页。 */
    public suspend fun loadMore() {
        val nextFetchIndex = repository.currentPage.value + 1
        val nextOk = repository.loadPages(
            nextFetchIndex,
            category,
        )
        if (!nextOk) {
            messageSink.showError("学习资料没加载出来，稍后再试")
        }
    }
}
