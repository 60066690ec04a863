package com.valvito.app.core.model

import app.study2.Tier
import kotlinx.serialization.Serializable

/**
 * 一道错题对应的练习题集合。
 */
@Serializable
data class MistakePractice(
    val id: String,
    val mistakeId: String,
    val items: List<Item> = emptyList(),
    val model: String? = null,
) {
    /**
     * Answer and analysis default to empty, so a decoded item may carry only its question.
     */
    @Serializable
    data class Item(
        val question: String,
        val answer: String = "",
        val analysis: String = "",
    ) {
        /** The 解析 under the name the practice page reads. */
        val explanation: String get() = analysis
    }

    companion object {
        /** The kinds of the questions of a set, in their order (同型, 变式, 提高). */
        val questionKinds get() = practiceTypes

        /** 三档练习题的名称与说明。 */
        val practiceTypes = listOf(
            Tier("同型", "与原题结构相同，换一组数据或情境"),
            Tier("变式", "同一个知识点，换一种问法或呈现方式"),
            Tier("提高", "多一步推理或略作综合，不超出本年级"),
        )
    }
}
