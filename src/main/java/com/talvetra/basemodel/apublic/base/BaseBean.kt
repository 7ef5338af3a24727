/*
 * Shared response shape with a status code and a message, defaulting to 0 and an empty string.
 */
package com.talvetra.basemodel.apublic.base

open class BaseBean(var status: Int = 0, var msg: String? = "") {
}
