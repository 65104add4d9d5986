/*
 * Wraps the Android login call so any thrown error comes back as a failed Result.
 */
package com.mellano.app

import com.mellano.app.network.AndroidSession
import com.mellano.app.network.ApiClient

suspend fun doLoginResult(id: String, code: String): Result<AndroidSession> {
    return try {
        Result.success(ApiClient.androidLogin(id, code))
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
