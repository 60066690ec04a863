package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/** 本次出现的考试元数据。 */
@Serializable
data class OccurrenceExam(
    val id: String,
    val name: String = "",
    val examType: String = "",
    @Serializable(with = InstantSerializer::class)
    val examDate: Instant? = null,
) {
    /** 演示用的单元测验。 */
    constructor(examDate: Instant?) : this(
        id = "demo-e1",
        name = "第三单元测验",
        examType = "unit",
        examDate = examDate,
    )
}
