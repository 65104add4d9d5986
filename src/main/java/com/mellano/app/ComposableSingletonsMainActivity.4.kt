package com.mellano.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellano.app.network.ApiClient
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted

@Composable
private fun passwordHintText() {
            // This only displays the six-character minimum; it does not check any input.
            Text("پارول (ئەڭ ئاز 6 ھەرپ)")
        }
@Composable
private fun lockIcon() {
            Icon(Icons.Rounded.Lock, contentDescription = null)
        }
@Composable
private fun baseUrlText() {
                                // Reads ApiClient.baseUrl each time this composes, so it shows
                                // whatever value the property holds at that moment.
                                Text(
                                    text = ApiClient.baseUrl,
                                    color = UyghurMuted,
                                    fontSize = 11.sp
                                )
                            }
@Composable
private fun searchIconGold() {
                                                    Icon(
                                                        Icons.Rounded.Search,
                                                        contentDescription = null,
                                                        tint = UyghurGold
                                                    )
                                                }
@Composable
private fun RowScope.outlinedButtonLabel() {
                                                    Text("قايتا يېڭىلاش")
                                                }
@Composable
private fun brandLabel() {
                                        // Black text with 8dp/4dp padding; whatever surrounds it
                                        // has to supply a contrasting background.
                                        Text(
                                            "MELLANO مەخسۇس",
                                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                            color = Color.Black,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
@Composable
private fun rowWithChevron() {
                                            // Row follows the layout direction, so under
                                            // right-to-left layout the text sits at the right edge
                                            // and the chevron follows to its left; the Spacer
                                            // keeps a 2dp gap between them.
                                            Row(
                                                Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Text("ھەممىسى", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                                                Spacer(Modifier.width(2.dp))
                                                Icon(Icons.Rounded.ChevronLeft, contentDescription = null, modifier = Modifier.size(16.dp))
                                            }
                                        }
@Composable
private fun vipBadge() {
                                            Row(
                                                modifier = Modifier.padding(horizontal = 7.dp, vertical = 4.dp),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // The icon has no content description, so
                                                // accessibility reads only the "VIP" text; both
                                                // share UyghurGold so the badge reads as one unit.
                                                Icon(
                                                    Icons.Rounded.WorkspacePremium,
                                                    contentDescription = null,
                                                    modifier = Modifier.size(12.dp),
                                                    tint = UyghurGold
                                                )
                                                Text(
                                                    "VIP",
                                                    color = UyghurGold,
                                                    fontSize = 10.sp,
                                                    fontWeight = FontWeight.Bold
                                                )
                                            }
                                        }
@Composable
private fun placeholderText() {
            Text("مەزمۇن نامى، تىپى ياكى دۆلەت...")
        }
@Composable
private fun searchIcon() {
            // With no tint given, Icon takes LocalContentColor, unlike searchIconGold, which
            // forces UyghurGold.
            Icon(Icons.Rounded.Search, contentDescription = null)
        }
@Composable
private fun closeIcon() {
                    // This is the only icon here with a content description, so screen readers
                    // announce it as an actionable control while the others stay decorative.
                    Icon(Icons.Rounded.Close, contentDescription = "تازىلاش")
                }
