package com.valvito.app.core.demo

/** Whose data a page shows: the demo's (nothing is saved) or the signed-in family's. */
sealed interface DataScope

data object DemoDataScope : DataScope

data object LiveDataScope : DataScope
