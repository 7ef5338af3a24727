/*
 * Immutable value holder for an icon resource id, display text and message count.
 */
package com.jallerex.jinlipin.bean

data class MyPermission(val icon: Int,val text:String,val msgNum:Int)
