/*
 * Carries three string lists, years, countries and genres, as plain value data.
 */
package com.mellano.app.network

data class ApiTaxonomy(
    val years: List<String>,
    val countries: List<String>,
    val genres: List<String>
)
