/*
 * Draws one fixed-size 150 by 96 dp card for the plan at a given index. The card's style depends
 * on two things: whether the plan is purchasable, and whether its code equals the selected plan's
 * code. Purchasable cards show a price and pass taps to onPlan. Locked cards show a lock icon and
 * a muted label, and they have no click handler.
 */
package com.mellano.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import com.mellano.app.ui.theme.UyghurSurface2
import com.mellano.app.ui.theme.uyghurBorder

/**
 * The card reads items[index] fresh on each invoke, so it reflects whatever list and selection it
 * was built with.
 */
internal class MembershipItemContent(
    private val items: List<MembershipPlan>,
    private val selectedPlan: MembershipPlan,
    private val onPlan: Function1<MembershipPlan, Unit>
) {
    @Composable
    fun invoke(receiver: LazyItemScope, index: Int) {
        val plan = items[index]
        // Only a purchasable plan can show as selected
        val selected = plan.purchasable && selectedPlan.code == plan.code
        // A selected card gets a dark fill and a 2 dp gold border, and other cards get the surface
        // colour and a 1 dp border. Both use 16 dp corners to match the clip.
        Box(
            modifier =
                Modifier.width(150.dp)
                    .height(96.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(if (selected) Color(0xFF2B230B) else UyghurSurface2)
                    .border(
                        if (selected) 2.dp else 1.dp,
                        if (selected) UyghurGold else uyghurBorder,
                        RoundedCornerShape(16.dp)
                    )
                    .then(
                        if (plan.purchasable) Modifier.clickable { onPlan(plan) }
                        else Modifier
                    ),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The title stays visible in both states and only its colour marks the plan as
                // locked.
                Text(plan.title, color = if (plan.purchasable) Color.White else UyghurMuted, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                if (plan.purchasable) {
                    // The price is the currency text, a space, and then the amount as rendered by
                    // formatAmount.
                    Text("${plan.currency} ${formatAmount(plan.amountUsdt)}", color = UyghurGold, fontSize = 18.sp, fontWeight = FontWeight.Black)
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The lock icon has a null content description and a muted tint matching
                        // the label beside it.
                        Icon(Icons.Rounded.Lock, null, modifier = Modifier.size(13.dp), tint = UyghurMuted)
                        Spacer(Modifier.width(4.dp))
                        Text("\u06be\u0627\u0632\u0649\u0631\u0686\u06d5 \u0628\u06c7 \u0645\u06c7\u0644\u0627\u0632\u0649\u0645\u06d5\u062a \u064a\u0648\u0642", color = UyghurMuted, fontSize = 10.sp)
                    }
                }
            }
        }
    }
}
