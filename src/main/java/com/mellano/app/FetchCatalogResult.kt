/*
 * Loads the catalog mapped through toUiMovie and returns any thrown error as a failed Result.
 */
package com.mellano.app

import com.mellano.app.network.ApiClient

suspend fun fetchCatalogResult(): Result<List<Movie>> {
    return try {
        Result.success(ApiClient.catalog().map { it.toUiMovie() })
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
