package app.login

/** The section the practice tab shows (PracticeState.status): set by selectDrill / setFilter, selectPlan, selectKnowledge. */
enum class PracticeStatus { Mistakes, Growth, Knowledge }
