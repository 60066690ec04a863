package app.review.ui

/** BrandColorScheme's companion: its sizes are the class's statics. */
class BrandCompanion
