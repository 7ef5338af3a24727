/*
 * Mutable sort flags (ascending, selected) paired with the TextView they belong to.
 */
package com.jallerex.jinlipin.bean

import android.widget.TextView

data class SortState(
    var isAscend: Boolean,
    var isSelect: Boolean,
    val view: TextView
)
