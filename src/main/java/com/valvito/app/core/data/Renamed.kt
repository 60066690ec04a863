/*
 * Holds a serializable id and name, each empty when absent.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class Renamed(val id: String = "", val name: String = "")
