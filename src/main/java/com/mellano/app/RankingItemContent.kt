/*
 * Draws one entry of a ranked movie list inside a lazy list: a rank number, the poster, a column
 * with title, meta and star rating, and a trailing chevron, then a divider below. The movie comes
 * from items at index, but its shown rank comes from where that movie sits in ranked, so the two
 * lists may be ordered differently. A tap anywhere on the row hands the movie to onMovie.
 */
package com.mellano.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import com.mellano.app.ui.theme.uyghurBorder

@Composable
internal fun LazyItemScope.RankingItemContent(
    items: List<Movie>,
    onMovie: (Movie) -> Unit,
    ranked: List<Movie>,
    index: Int,
) {
    // index must be valid for items, or this lookup throws.
    val movie = items[index]
    // clickable is applied before padding, so the padded margin around the content also responds
    // to taps.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onMovie(movie) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rank is the movie's first position in ranked plus one; the third entry shows "3". A
        // movie missing from ranked gets -1 from indexOf and shows "0".
        Text(
            "${ranked.indexOf(movie) + 1}",
            modifier = Modifier.width(40.dp),
            fontSize = 26.sp,
            fontWeight = FontWeight.Black,
            color = UyghurGold,
            textAlign = TextAlign.Center,
        )
        MovieArtwork(
            movie.remotePosterUrl,
            movie.poster,
            movie.title,
            Modifier.size(width = 70.dp, height = 96.dp).clip(RoundedCornerShape(12.dp)),
            ContentScale.Crop,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column all leftover width, keeping the chevron pinned to the row's
        // end.
        Column(Modifier.weight(1f)) {
            Text(movie.title, fontWeight = FontWeight.Bold, fontSize = 17.sp)
            Text(movie.meta, color = UyghurMuted, fontSize = 12.sp)
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.Star, contentDescription = null, tint = UyghurGold, modifier = Modifier.size(16.dp))
                Text(movie.rating, color = UyghurGold, fontWeight = FontWeight.Bold)
            }
        }
        Icon(Icons.Rounded.ChevronLeft, contentDescription = null, tint = UyghurMuted)
    }
    // The divider sits outside the Row, so it is not clickable, and its 16dp inset matches the
    // row's horizontal padding.
    HorizontalDivider(
        Modifier.padding(horizontal = 16.dp),
        color = uyghurBorder.copy(alpha = 0.55f),
    )
}
