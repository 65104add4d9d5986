package com.mellano.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Theaters
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Declaration order fixes ordinal and values() order, so reordering entries changes any order
 * built from them.
 */
enum class MainTab(val title: String, val icon: ImageVector) {
    HOME("باش بەت", Icons.Rounded.Home),
    CATEGORIES("تۈرلەر", Icons.Rounded.Theaters),
    VIP("VIP", Icons.Rounded.WorkspacePremium),
    SAVED("ساقلىغانلىرىم", Icons.Rounded.FavoriteBorder),
    ARCHIVE("ئارخىپىم", Icons.Rounded.Person)
}
