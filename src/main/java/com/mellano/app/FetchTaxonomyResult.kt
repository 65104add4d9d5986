/*
 * Fetches the taxonomy unchanged and reports any thrown error as a failed Result instead of
 * rethrowing.
 */
package com.mellano.app

import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiTaxonomy

suspend fun fetchTaxonomyResult(): Result<ApiTaxonomy> {
    return try {
        Result.success(ApiClient.taxonomy())
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
