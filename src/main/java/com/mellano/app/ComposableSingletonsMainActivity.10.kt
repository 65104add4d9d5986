package com.mellano.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas of the main screen that capture no state, exposed to the module.
internal object ComposableSingletonsMainActivityKt {
  /**
   * The content lambda is read when this button composes, not when the object is initialized, so
   * where it is declared in this object does not matter. The empty onClick means a tap does
   * nothing.
   */
  private val lambda1432121468: @Composable () -> Unit = {
    IconButton(
      onClick = {  },
      colors = IconButtonDefaults.iconButtonColors(
        contentColor = Color.White.copy(alpha = 0.92f)
      ),
      content = lambda904160936
    )
  }

  /**
   * This indicator is 64dp wide, while the other indicators here are 12dp. Color takes red, green,
   * blue and alpha in that order, so the trailing 0xff makes it fully opaque.
   */
  private val lambda1700261023: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(64.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  /**
   * This has the same colors and empty onClick as the button above, but lambda59263880 supplies
   * its content. Changing one button's look does not change the other.
   */
  private val lambda1316628707: @Composable () -> Unit = {
    IconButton(
      onClick = {  },
      colors = IconButtonDefaults.iconButtonColors(
        contentColor = Color.White.copy(alpha = 0.92f)
      ),
      content = lambda59263880
    )
  }

  /**
   * The tint is set here, so the icon keeps 92% white whatever content color its caller provides.
   * The same instance is used by the disabled button below and exposed through
   * lambda1176563265App.
   */
  private val lambda1176563265: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Share,
      contentDescription = "ئورتاقلىشىش",
      tint = Color.White.copy(alpha = 0.92f)
    )
  }

  /**
   * With enabled fixed at false, the button draws with disabledContentColor (40% white) and never
   * calls onClick. contentColor only matters if enabled is changed.
   */
  private val lambda1610172199: @Composable () -> Unit = {
    IconButton(
      onClick = {  },
      colors = IconButtonDefaults.iconButtonColors(
        contentColor = Color.White.copy(alpha = 0.92f),
        disabledContentColor = Color.White.copy(alpha = 0.4f)
      ),
      enabled = false,
      content = lambda1176563265
    )
  }

  /**
   * This is the same indicator as lambda10399783 and lambda1317729285. Each is a separate
   * instance, so resizing one leaves the other tab rows unchanged.
   */
  private val lambda1657693356: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(12.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  /**
   * Both Text calls pass fontSize and a style. Explicit Text parameters take precedence over the
   * style, so the first line gets its Bold weight from the style. The second line's SemiBold
   * overrides the style's Bold.
   */
  private val lambda1198661888: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "https://chat.example/channel_one",
      fontSize = 14.sp,
      color = Color.White,
      lineHeight = 19.sp,
      style = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
      ),
      modifier = Modifier.fillMaxWidth()
    )
    Spacer(
      modifier = Modifier.height(
        height = 4.dp
      )
    )
    Text(
      text = "@channel_one",
      fontSize = 14.sp,
      fontWeight = FontWeight.SemiBold,
      color = Color(0xe9, 0x9f, 0x9f, 0xff),
      textAlign = TextAlign.End,
      style = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
      ),
      modifier = Modifier.fillMaxWidth()
    )
  }

  /**
   * This is the same handle row as the second Text above, without the link line and the 4dp
   * spacer.
   */
  private val lambda162926784: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "@channel_two",
      fontSize = 14.sp,
      fontWeight = FontWeight.SemiBold,
      color = Color(0xe9, 0x9f, 0x9f, 0xff),
      textAlign = TextAlign.End,
      style = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
      ),
      modifier = Modifier.fillMaxWidth()
    )
  }

  /**
   * No tint is given, so the icon takes the content color of wherever this lambda is placed.
   */
  private val lambda1767867340: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = "تاقاش"
    )
  }

  /**
   * The play glyph comes from the platform's built-in drawables, not from app resources, so it can
   * look different across Android versions.
   */
  private val lambda100333050: @Composable LazyItemScope.() -> Unit = {
    Icon(
      painter = painterResource(id = android.R.drawable.ic_media_play), 
      contentDescription = "ئويناش", 
      tint = Color.White, 
      modifier = Modifier.size(size = 26.dp))
  }

  /**
   * This is identical to lambda1657693356 and lambda1317729285: 12dp wide, 2dp high and opaque.
   */
  private val lambda10399783: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(12.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  private val lambda1317729285: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(12.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  /**
   * copy keeps every other headlineSmall attribute from the theme and replaces only the color.
   */
  private val lambda1370812388: @Composable () -> Unit = {
    Text(
      text = "Sample Team",
      style = MaterialTheme.typography.headlineSmall.copy(color = Color.White)
    )
  }

  /**
   * CircleShape rounds each corner by half the shorter side. At 48dp high that gives a 24dp
   * radius, so the card is drawn as a pill at any width.
   */
  private val lambda1093623508: @Composable () -> Unit = {
    Card(
      modifier = Modifier.fillMaxWidth().height(height = 48.dp),
      shape = CircleShape,
      border = BorderStroke(width = 1.5.dp, color = Color.Black),
      colors = CardDefaults.cardColors(containerColor = Color.White),
      elevation = CardDefaults.cardElevation(defaultElevation = 0.5.dp)
    ) {
      // fillMaxSize together with Center places the 28dp image in the middle of the 48dp card.
      // That leaves (48 − 28) / 2 = 10dp above and below it.
      Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxSize()
      ) {
        // ContentScale.Fit keeps the icon's aspect ratio inside the 28dp square instead of
        // stretching it.
        Image(
          painter = painterResource(id = android.R.drawable.sym_def_app_icon), 
          contentDescription = "Sample Team", 
          modifier = Modifier.size(size = 28.dp), 
          contentScale = ContentScale.Fit)
      }
    }
  }

  /**
   * The explicit fontWeight overrides whatever weight labelMedium carries in the current theme.
   */
  private val lambda1074843615: @Composable RowScope.() -> Unit = {
    Text(
      text = NavBarHomeLabel,
      color = Color.White,
      style = MaterialTheme.typography.labelMedium,
      fontWeight = FontWeight.Normal
    )
  }

  // Content of lambda904160936: the back arrow icon.
  @Composable
  private fun Lambda904160936Content() {
    // No tint is given, so the color comes from the enclosing content color. Inside an IconButton
    // like the ones above, that is the button's contentColor.
    Icon(
      imageVector = Icons.Rounded.ArrowForward,
      contentDescription = "\u0642\u0627\u064a\u062a\u0649\u0634"
    )
  }

  /**
   * Each getter returns the stored val, so every call yields the same lambda instance. Callers
   * therefore pass an equal content parameter on each recomposition, which lets Compose skip work
   * that depends only on it.
   */
  internal val lambda1432121468App: @Composable () -> Unit
    get() {
      return lambda1432121468
    }

  internal val lambda1700261023App: @Composable RowScope.() -> Unit
    get() {
      return lambda1700261023
    }

  internal val lambda1316628707App: @Composable () -> Unit
    get() {
      return lambda1316628707
    }

  internal val lambda1176563265App: @Composable () -> Unit
    get() {
      // This exposes the same instance that the disabled button at the top uses as its content.
      // Edits to it show in both places.
      return lambda1176563265
    }

  internal val lambda1610172199App: @Composable () -> Unit
    get() {
      return lambda1610172199
    }

  internal val lambda1657693356App: @Composable RowScope.() -> Unit
    get() {
      return lambda1657693356
    }

  internal val lambda1198661888App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda1198661888
    }

  internal val lambda162926784App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda162926784
    }

  internal val lambda1767867340App: @Composable () -> Unit
    get() {
      return lambda1767867340
    }

  internal val lambda100333050App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda100333050
    }

  internal val lambda10399783App: @Composable RowScope.() -> Unit
    get() {
      return lambda10399783
    }

  internal val lambda1317729285App: @Composable RowScope.() -> Unit
    get() {
      return lambda1317729285
    }

  internal val lambda1370812388App: @Composable () -> Unit
    get() {
      return lambda1370812388
    }

  internal val lambda1093623508App: @Composable () -> Unit
    get() {
      return lambda1093623508
    }

  internal val lambda1074843615App: @Composable RowScope.() -> Unit
    get() {
      return lambda1074843615
    }

  internal val lambda1781082846App: @Composable RowScope.() -> Unit
    get() {
      return lambda1781082846
    }

  internal val lambda1794624787App: @Composable () -> Unit
    get() {
      return lambda1794624787
    }

  internal val lambda1797551841App: @Composable () -> Unit
    get() {
      return lambda1797551841
    }

  internal val lambda1798308623App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda1798308623
    }

  internal val lambda1869755627App: @Composable () -> Unit
    get() {
      return lambda1869755627
    }

  internal val lambda1871633328App: @Composable RowScope.() -> Unit
    get() {
      return lambda1871633328
    }

  internal val lambda1910460746App: @Composable () -> Unit
    get() {
      return lambda1910460746
    }

  internal val lambda1966476565App: @Composable RowScope.() -> Unit
    get() {
      return lambda1966476565
    }

  internal val lambda1970417557App: @Composable RowScope.() -> Unit
    get() {
      return lambda1970417557
    }

  internal val lambda2066978610App: @Composable RowScope.() -> Unit
    get() {
      return lambda2066978610
    }

  internal val lambda2068611628App: @Composable () -> Unit
    get() {
      return lambda2068611628
    }

  internal val lambda2071935507App: @Composable RowScope.() -> Unit
    get() {
      return lambda2071935507
    }

  internal val lambda211839028App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda211839028
    }

  internal val lambda216468316App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda216468316
    }

  internal val lambda389526066App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda389526066
    }

  internal val lambda415881708App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda415881708
    }

  internal val lambda470017095App: @Composable () -> Unit
    get() {
      return lambda470017095
    }

  internal val lambda485016502App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda485016502
    }

  internal val lambda493398914App: @Composable () -> Unit
    get() {
      return lambda493398914
    }

  internal val lambda576270543App: @Composable () -> Unit
    get() {
      return lambda576270543
    }

  internal val lambda583247955App: @Composable () -> Unit
    get() {
      return lambda583247955
    }

  /**
   * This is the content of the button held in lambda1316628707. Callers reading this getter get
   * that same instance.
   */
  internal val lambda59263880App: @Composable () -> Unit
    get() {
      return lambda59263880
    }

  internal val lambda627178822App: @Composable () -> Unit
    get() {
      return lambda627178822
    }

  internal val lambda666271619App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda666271619
    }

  internal val lambda719177206App: @Composable RowScope.() -> Unit
    get() {
      return lambda719177206
    }

  internal val lambda800399420App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda800399420
    }

  internal val lambda808710533App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda808710533
    }

  internal val lambda834360381App: @Composable RowScope.() -> Unit
    get() {
      return lambda834360381
    }

  internal val lambda88448440App: @Composable () -> Unit
    get() {
      return lambda88448440
    }

  /**
   * This is the content of the button held in lambda1432121468. Callers reading this getter get
   * that same instance.
   */
  internal val lambda904160936App: @Composable () -> Unit
    get() {
      return lambda904160936
    }

  internal val lambda92535331App: @Composable RowScope.() -> Unit
    get() {
      return lambda92535331
    }

  internal val lambda971793573App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda971793573
    }

  internal val lambda978230044App: @Composable RowScope.() -> Unit
    get() {
      return lambda978230044
    }

  internal val lambda1064148949App: @Composable () -> Unit
    get() {
      return lambda1064148949
    }

  internal val lambda107115345App: @Composable RowScope.() -> Unit
    get() {
      return lambda107115345
    }

  internal val lambda116096983App: @Composable () -> Unit
    get() {
      return lambda116096983
    }

  internal val lambda118378312App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda118378312
    }

  internal val lambda1219323060App: @Composable () -> Unit
    get() {
      return lambda1219323060
    }

  internal val lambda1231382785App: @Composable RowScope.() -> Unit
    get() {
      return lambda1231382785
    }

  internal val lambda1271104069App: @Composable () -> Unit
    get() {
      return lambda1271104069
    }

  internal val lambda1302398840App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda1302398840
    }

  internal val lambda1326317026App: @Composable RowScope.() -> Unit
    get() {
      return lambda1326317026
    }

  internal val lambda135606062App: @Composable () -> Unit
    get() {
      return lambda135606062
    }

  internal val lambda1441352153App: @Composable RowScope.() -> Unit
    get() {
      return lambda1441352153
    }

  internal val lambda144588911App: @Composable RowScope.() -> Unit
    get() {
      return lambda144588911
    }

  internal val lambda1492178850App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda1492178850
    }

  internal val lambda1503408923App: @Composable () -> Unit
    get() {
      return lambda1503408923
    }

  internal val lambda1517659068App: @Composable () -> Unit
    get() {
      return lambda1517659068
    }

  internal val lambda1531909213App: @Composable () -> Unit
    get() {
      return lambda1531909213
    }

  internal val lambda157359434App: @Composable () -> Unit
    get() {
      return lambda157359434
    }

  internal val lambda164987133App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda164987133
    }

  internal val lambda1650239861App: @Composable () -> Unit
    get() {
      return lambda1650239861
    }

  internal val lambda1702654085App: @Composable RowScope.() -> Unit
    get() {
      return lambda1702654085
    }

  internal val lambda1764919316App: @Composable () -> Unit
    get() {
      return lambda1764919316
    }

  internal val lambda1791017879App: @Composable () -> Unit
    get() {
      return lambda1791017879
    }

  internal val lambda1805702800App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda1805702800
    }

  internal val lambda1853370989App: @Composable RowScope.() -> Unit
    get() {
      return lambda1853370989
    }

  internal val lambda1878051215App: @Composable () -> Unit
    get() {
      return lambda1878051215
    }

  internal val lambda1909624255App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda1909624255
    }

  internal val lambda1917150710App: @Composable RowScope.() -> Unit
    get() {
      return lambda1917150710
    }

  internal val lambda1924894878App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda1924894878
    }

  internal val lambda2024364435App: @Composable () -> Unit
    get() {
      return lambda2024364435
    }

  internal val lambda2030200760App: @Composable () -> Unit
    get() {
      return lambda2030200760
    }

  internal val lambda205653694App: @Composable RowScope.() -> Unit
    get() {
      return lambda205653694
    }

  internal val lambda208501551App: @Composable RowScope.() -> Unit
    get() {
      return lambda208501551
    }

  internal val lambda2094435136App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda2094435136
    }

  internal val lambda210801413App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda210801413
    }

  internal val lambda2495602App: @Composable () -> Unit
    get() {
      return lambda2495602
    }

  internal val lambda27768557App: @Composable RowScope.() -> Unit
    get() {
      return lambda27768557
    }

  internal val lambda292531053App: @Composable RowScope.() -> Unit
    get() {
      return lambda292531053
    }

  internal val lambda296984673App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda296984673
    }

  internal val lambda314684019App: @Composable () -> Unit
    get() {
      return lambda314684019
    }

  internal val lambda340227970App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda340227970
    }

  internal val lambda366733196App: @Composable RowScope.() -> Unit
    get() {
      return lambda366733196
    }

  internal val lambda410227271App: @Composable () -> Unit
    get() {
      return lambda410227271
    }

  internal val lambda422395631App: @Composable RowScope.() -> Unit
    get() {
      return lambda422395631
    }

  internal val lambda444548597App: @Composable () -> Unit
    get() {
      return lambda444548597
    }

  internal val lambda465030459App: @Composable () -> Unit
    get() {
      return lambda465030459
    }

  internal val lambda556613374App: @Composable () -> Unit
    get() {
      return lambda556613374
    }

  internal val lambda564852713App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda564852713
    }

  internal val lambda570111660App: @Composable () -> Unit
    get() {
      return lambda570111660
    }

  internal val lambda590122966App: @Composable () -> Unit
    get() {
      return lambda590122966
    }

  internal val lambda59040924App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda59040924
    }

  internal val lambda620473656App: @Composable RowScope.() -> Unit
    get() {
      return lambda620473656
    }

  internal val lambda638071142App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda638071142
    }

  internal val lambda67758254App: @Composable () -> Unit
    get() {
      return lambda67758254
    }

  internal val lambda682522422App: @Composable () -> Unit
    get() {
      return lambda682522422
    }

  internal val lambda693033830App: @Composable () -> Unit
    get() {
      return lambda693033830
    }

  internal val lambda788406259App: @Composable () -> Unit
    get() {
      return lambda788406259
    }

  internal val lambda807640002App: @Composable RowScope.() -> Unit
    get() {
      return lambda807640002
    }

  internal val lambda868825503App: @Composable () -> Unit
    get() {
      return lambda868825503
    }

  internal val lambda889602159App: @Composable RowScope.() -> Unit
    get() {
      return lambda889602159
    }

  internal val lambda95419631App: @Composable RowScope.() -> Unit
    get() {
      return lambda95419631
    }

  internal val lambda959994830App: @Composable RowScope.() -> Unit
    get() {
      return lambda959994830
    }

  internal val lambda997051043App: @Composable LazyItemScope.() -> Unit
    get() {
      return lambda997051043
    }

  internal val lambda998690081App: @Composable () -> Unit
    get() {
      return lambda998690081
    }

  internal val lambda998954217App: @Composable RowScope.() -> Unit
    get() {
      return lambda998954217
    }
}
