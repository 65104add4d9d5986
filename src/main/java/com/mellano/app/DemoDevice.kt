package com.mellano.app

/**
 * isCurrent defaults to false, so only entries built with it set are marked current.
 */
data class DemoDevice(
    val id: Int,
    val name: String,
    val type: String,
    val lastSeen: String,
    val isCurrent: Boolean = false
)
