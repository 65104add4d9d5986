/*
 * Fetches VIP plans and then payment methods in sequence; if either call throws, the whole Result
 * fails with no partial pair.
 */
package com.mellano.app

import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiPaymentMethod
import com.mellano.app.network.ApiPlan

suspend fun fetchVipPlansResult(): Result<Pair<List<ApiPlan>, List<ApiPaymentMethod>>> {
    return try {
        Result.success(ApiClient.vipPlans() to ApiClient.vipPaymentMethods())
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
