/*
 * Holds a single device record: a numeric id, a device id, a name and last-seen text.
 */
package com.mellano.app.network

data class ApiDevice(
    val id: Int,
    val deviceId: String,
    val deviceName: String,
    val lastSeen: String,
)
