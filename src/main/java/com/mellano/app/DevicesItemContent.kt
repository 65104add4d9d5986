/*
 * Renders one row of a lazy device list as a full-width, padded, rounded card, and
 * DevicesCardContent draws the card's body. The device list and the shared removal state are fixed
 * when the object is built. Each call looks up its device by index and passes the same
 * removeTarget down, so every row writes to one shared state.
 */
package com.mellano.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mellano.app.ui.theme.UyghurSurface2

internal class DevicesItemContent(
    private val items: List<DemoDevice>,
    private val removeTarget: MutableState<DemoDevice?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val device = items[index]

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = UyghurSurface2),
        ) {
            DevicesCardContent(device = device, removeTarget = removeTarget)
        }
    }
}
