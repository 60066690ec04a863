/*
 * Pairs a due-plan day with the instant its reminder should fire.
 */
package com.valvito.app.core.notification

import java.time.Instant

data class FireSlot(val day: ReviewDuePlan.Day, val fireAt: Instant)
