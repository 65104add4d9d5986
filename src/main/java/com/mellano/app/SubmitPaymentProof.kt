/*
 * Submits a payment proof on the IO dispatcher, then switches to the payment status route or
 * stores an error message.
 */
package com.mellano.app

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitPaymentProof(
    context: Context,
    transaction: String,
    proofUri: Uri?,
    tokenState: MutableState<String>,
    selectedPaymentState: MutableState<PaymentMethod?>,
    selectedPlanState: MutableState<MembershipPlan?>,
    routeState: MutableState<Route>,
    syncErrorState: MutableState<String?>
) {
    val result = withContext(Dispatchers.IO) {
        submitPaymentRequest(context, transaction, proofUri, tokenState, selectedPaymentState, selectedPlanState)
    }
    // Success only switches the route; a failure with no message falls back to the fixed text, so
    // the error is never set to null here.
    result.onSuccess {
        routeState.value = Route.PAYMENT_STATUS
    }.onFailure { error ->
        syncErrorState.value = error.message ?: "پۇل تۆلەش ئىلتىماسى يوللانمىدى"
    }
}
