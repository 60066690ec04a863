/*
 * Error types for backend calls: a base exception with a readable message, a parse failure, and a
 * quota refusal carrying its block.
 */
package api

import app.async.QuotaBlock

/** 后端调用失败；message 是给人看的说明 */
open class ApiException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** 响应体解析失败（或演示模式拦下的写请求） */
class ApiParseException(message: String?, cause: Throwable?) : ApiException(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}

/** HTTP 403 的配额块 */
class QuotaException(val block: QuotaBlock) : ApiException(block.main)
