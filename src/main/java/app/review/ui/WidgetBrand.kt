package app.review.ui

/** The home-screen widget's three styles (brand color, white card, panda), one receiver each. */
enum class WidgetBrand { Brand, White, Panda }

/** The widget's style under the names WidgetComponents and ReviewAppWidget give it. */
typealias EnglishStudyCard = WidgetBrand
typealias ReviewWidgetDataSource = WidgetBrand

/** Small is the single-column card; Medium the split layout with the subjects. */
enum class WidgetSize { Small, Medium }
