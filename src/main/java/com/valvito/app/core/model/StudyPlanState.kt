package com.valvito.app.core.model

/** A plan's status as the server keeps it (StudyPlan.status), with the label the plan menu shows. */
enum class StudyPlanState(val key: String, val label: String, val isActive: Boolean) {
    Active("active", "进行中", true),
    Paused("paused", "暂停", false),
    Done("done", "已完成", false),
    Archived("archived", "已归档", false);

    companion object {
        fun of(key: String): StudyPlanState = entries.firstOrNull { it.key == key } ?: Active
    }
}
