package com.valvito.app.core.domain

/** A review's rating (忘了 / 模糊 / 记住) as the review actions name it. */
typealias ReviewResult = app.study.AnswerResult
