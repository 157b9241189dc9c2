/*
 * Maps each message category to the integer stored in AppMessage.gtype.
 */
package com.qualedex.application.db

enum class AppMessageType(val type: Int) {
    Active(0),
    System(1)
}
