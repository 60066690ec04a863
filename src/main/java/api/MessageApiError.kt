package api

/** 普通错误（后端错误约定里的人话 message） */
class MessageApiError(override val message: String) : ApiException(message, null)
