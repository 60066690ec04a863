package app.richtext
