package com.valvito.app.core.model

import kotlinx.serialization.Serializable

// 语文生字库。
@Serializable
data class CnGrade(val key: String, val label: String, val edition: String = "", val lessons: List<CnLesson> = emptyList())
