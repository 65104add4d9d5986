/*
 * Fetches the current account status via androidMe and wraps any thrown error in a failed Result.
 */
package com.mellano.app

import com.mellano.app.network.AndroidStatus
import com.mellano.app.network.ApiClient

suspend fun refreshVipResult(): Result<AndroidStatus> {
    return try {
        Result.success(ApiClient.androidMe())
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
