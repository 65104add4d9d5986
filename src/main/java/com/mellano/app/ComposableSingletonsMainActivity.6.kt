package com.mellano.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.DownloadDone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted

@Composable internal fun CacheLabel() { Text("Cache تازىلاش") }
@Composable internal fun DescriptionText() { Text("ۋاقىتلىق ساقلانغان رەسىم ۋە مەزمۇنلارنى تازىلامسىز؟ ھېساباتىڭىز ئۆچمەيدۇ.") }
/**
 * The RowScope receiver means these labels can only be placed inside Row content, such as a
 * button's content lambda.
 */
@Composable internal fun RowScope.RefreshButtonText() { Text("تازىلاش") }
@Composable internal fun RowScope.TextButtonLabel() { Text("بىكار قىلىش") }
/**
 * The LazyItemScope receiver provides fillParentMaxHeight, which sizes this item to 55% of the
 * list's viewport height. That keeps the spinner visibly centred even though the list has no other
 * items yet.
 */
@Composable internal fun LazyItemScope.LoadingBox() { Box(Modifier.fillParentMaxHeight(.55f), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = UyghurGold) } }
@Composable internal fun RowScope.RetryButtonText() { Text("قايتا سىناش") }
/**
 * The padding is applied after the height fraction, so it sits inside half the viewport height
 * rather than adding to it.
 */
@Composable internal fun LazyItemScope.EmptyStateBox() { Box(Modifier.fillParentMaxHeight(.5f).padding(24.dp), contentAlignment = Alignment.Center) { Text("تېخى قىسىم قوشۇلمىغان", color = UyghurMuted) } }
@Composable internal fun RowScope.EnrollButtonText() { Text("ئەزا بولۇش", fontWeight = FontWeight.Bold) }
@Composable internal fun DownloadedText() { Text("چۈشۈرۈلدى", fontWeight = FontWeight.Bold) }
/**
 * A null contentDescription makes accessibility services treat the icon as decorative.
 */
@Composable internal fun ArrowIcon() { Icon(Icons.Rounded.ArrowForward, null, tint = Color.White) }
@Composable internal fun DownloadDoneIcon() { Icon(Icons.Rounded.DownloadDone, null, tint = UyghurGold) }
