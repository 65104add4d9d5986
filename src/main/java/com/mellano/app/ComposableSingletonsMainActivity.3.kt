package com.mellano.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted

// Compose content pieces of the main screen: rows, icons, button labels
// and text labels.

@Composable
private fun DownloadRowContent() {
    Row(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text beside the icon carries the meaning, so a null description keeps screen readers
        // from announcing the icon on its own.
        Icon(Icons.Rounded.Download, contentDescription = null, tint = Color.Black)
        Spacer(Modifier.width(8.dp))
        Text("يېڭى نەشىرنى چۈشۈرۈش", color = Color.Black, fontWeight = FontWeight.Bold, fontSize = 16.sp)
    }
}

@Composable
private fun LockIcon() {
    Icon(Icons.Rounded.Lock, contentDescription = null, tint = UyghurGold)
}

@Composable
private fun TextLine1() {
    Text("ئالاھىدە ئەزا بولۇڭ", fontWeight = FontWeight.Bold)
}

@Composable
private fun TextLine2() {
    Text("بۇ مەزمۇننى قويۇش ئۈچۈن ئالاھىدە ئەزالىق ھوقۇقى لازىم.")
}

@Composable
private fun RowScope.ButtonLabel() {
    Text("ئەزا بولۇش")
}

@Composable
private fun RowScope.TextButtonLabel() {
    Text("كېيىن")
}

/**
 * The LazyItemScope receiver limits calls to lazy list item content.
 */
@Composable
private fun LazyItemScope.LogoHeader() {
    Spacer(Modifier.height(30.dp))
    // This is the only image here with a description, because no text sits beside the logo.
    Image(
        painter = painterResource(R.drawable.mellano_logo),
        contentDescription = "MellaNo",
        modifier = Modifier.size(96.dp).clip(RoundedCornerShape(24.dp)),
        contentScale = ContentScale.Crop,
    )
    Spacer(Modifier.height(16.dp))
    Text("MellaNo", color = UyghurGold, fontSize = 30.sp, fontWeight = FontWeight.Black)
    Text("ئۇيغۇرچە كىنو ۋە تىياتىر", color = UyghurMuted, fontSize = 14.sp)
    Spacer(Modifier.height(28.dp))
}

@Composable
private fun RowScope.OpenInNewButtonContent() {
    // An 18 dp icon with an 8 dp gap keeps the icon in proportion to the label.
    Icon(Icons.Rounded.OpenInNew, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("بوتنى ئېچىش", fontWeight = FontWeight.Bold)
}

@Composable
private fun TelegramIdLabel() {
    Text("Telegram ID")
}

@Composable
private fun EntryCodeLabel() {
    Text("كىرىش كودى")
}

@Composable
private fun PhoneNumberLabel() {
    Text("تېلېفون نومۇرى")
}

@Composable
private fun PhoneIcon() {
    Icon(Icons.Rounded.Phone, contentDescription = null)
}
