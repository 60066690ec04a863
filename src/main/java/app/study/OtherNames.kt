package app.study

// Names the app/study files use for classes that stand under another name.
typealias CardStatus = CardCategory
typealias CardResult = AnswerResult
typealias DeckCard = WeekCard
typealias StudyGoal = GoalNode
typealias Route = DeckRoute
typealias StudyWeeks = List<String>
typealias ReviewCell = MonthReviewRow
typealias StudyDeadline = com.valvito.app.core.model.StudyPlanItem
typealias SummaryTable = MonthSummaryRow
internal typealias WeekFilter = ActionDispatcher
