package app.review.ui2
