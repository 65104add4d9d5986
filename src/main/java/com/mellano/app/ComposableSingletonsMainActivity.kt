/*
 * Holds the fixed, state-free pieces of the main screen's Compose UI, plus the root content chain,
 * in which themedContent wraps MellaNoTheme around a right-to-left CompositionLocalProvider around
 * MellaNoApp. ComposableSingletonsMainActivityKt builds most pieces as lambda properties once,
 * when the object first initializes. Callers read them through the internal ...Lambda getters or
 * the @JvmField fields, and some are also wrapped in ComposableLambda instances under fixed group
 * keys. The other pieces are top-level @Composable functions and lambda values that callers place
 * in Row, LazyItemScope or plain slots. The JvmName annotation makes Java see the top-level
 * declarations in a class named ComposableSingletonsMainActivityPieces.
 */
@file:JvmName("ComposableSingletonsMainActivityPieces")

package com.mellano.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.Cast
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.CleaningServices
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.DownloadDone
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.network.ApiClient
import com.mellano.app.ui.theme.MellaNoTheme
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import com.mellano.app.ui.theme.uyghurBorder

/**
 * MellaNoApp runs only when rtlContent composes this value inside its provider, so everything
 * MellaNoApp emits sees the right-to-left direction.
 */
private val mainAppContent: @Composable () -> Unit = { MellaNoApp() }

// The app is laid out right-to-left.
private val rtlContent: @Composable () -> Unit = { CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { mainAppContent() } }

/**
 * The theme wraps the right-to-left provider, which wraps MellaNoApp, so the whole app gets both.
 */
internal val themedContent: @Composable () -> Unit = { MellaNoTheme(content = rtlContent) }


// Shared composable lambdas used by MainActivity, each registered under its group key.
// Shared composable lambdas of the main screen that capture no state, exposed to the module.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsMainActivityKt {
  /**
   * The onClick is empty, so tapping this button changes nothing. The 92% white content color
   * reaches the icon through the button's local content color. backArrowIcon is declared further
   * down, but the lambda reads it only when it runs, after the object has finished initializing,
   * so the declaration order is not a problem.
   */
  private val backButton: @Composable () -> Unit = {
    IconButton(
      onClick = {  },
      colors = IconButtonDefaults.iconButtonColors(
        contentColor = Color.White.copy(alpha = 0.92f)
      ),
      content = backArrowIcon
    )
  }

  /**
   * This is 64dp wide, against 12dp for the three numbered indicators below. Color takes red,
   * green, blue and alpha channels from 0 to 255, and alpha 0xff makes it fully opaque.
   */
  private val wideTabIndicator: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(64.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  /**
   * The tint is set here, so the icon keeps 92% white whatever content color its caller provides.
   * The same instance is used by the disabled button below and exposed through
   * shareIconLambda.
   */
  private val shareIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Share,
      contentDescription = "ئورتاقلىشىش",
      tint = Color.White.copy(alpha = 0.92f)
    )
  }

  /**
   * With enabled = false the button ignores taps, so the empty onClick never runs. The 40%
   * disabled color is what the button provides to its content, and the icon set there overrides it
   * with its own tint.
   */
  private val disabledShareButton: @Composable () -> Unit = {
    IconButton(
      onClick = {  },
      colors = IconButtonDefaults.iconButtonColors(
        contentColor = Color.White.copy(alpha = 0.92f),
        disabledContentColor = Color.White.copy(alpha = 0.4f)
      ),
      enabled = false,
      content = shareIcon
    )
  }

  /**
   * This is the same indicator as secondTabIndicator and thirdTabIndicator. Each is a separate
   * instance, so resizing one leaves the other tab rows unchanged.
   */
  private val firstTabIndicator: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(12.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  /**
   * The first Text passes no fontWeight, so the Bold in its style applies. The second passes
   * SemiBold, and an explicit argument takes precedence over the matching style field.
   * TextAlign.End follows the layout direction, so under the right-to-left provider the handle
   * sits at the left edge. The Spacer adds 4dp between the two lines.
   */
  private val channelOneLinks: @Composable LazyItemScope.() -> Unit = {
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
   * This is the same handle text as the second line of channelOneLinks: SemiBold overriding the
   * style's Bold and aligned to End, with no link line above it.
   */
  private val channelTwoHandle: @Composable LazyItemScope.() -> Unit = {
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
   * No tint is given, so the icon takes the content color of whatever container hosts it.
   */
  private val filledCloseIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = "تاقاش"
    )
  }

  /**
   * painterResource loads a platform drawable from android.R, so no app resource is needed. The
   * white tint replaces the drawable's own colors, and the icon is drawn at 26dp.
   */
  private val playIcon: @Composable LazyItemScope.() -> Unit = {
    Icon(
      painter = painterResource(id = android.R.drawable.ic_media_play), 
      contentDescription = "ئويناش", 
      tint = Color.White, 
      modifier = Modifier.size(size = 26.dp))
  }

  /**
   * This is identical to firstTabIndicator and thirdTabIndicator: 12dp wide, 2dp high and opaque.
   */
  private val secondTabIndicator: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(12.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  private val thirdTabIndicator: @Composable RowScope.() -> Unit = {
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier.width(12.dp),
      height = 2.dp,
      color = Color(0xe0, 0x08, 0x08, 0xff)
    )
  }

  /**
   * copy keeps headlineSmall's size, weight and line height and changes only the color to white.
   */
  private val sampleTeamTitle: @Composable () -> Unit = {
    Text(
      text = "Sample Team",
      style = MaterialTheme.typography.headlineSmall.copy(color = Color.White)
    )
  }

  /**
   * CircleShape rounds the corners by half of the shorter side. On a full-width card 48dp high
   * that is a 24dp radius, which gives a pill shape with round ends. The 1.5dp black border
   * follows that outline.
   */
  private val sampleTeamLogoCard: @Composable () -> Unit = {
    Card(
      modifier = Modifier.fillMaxWidth().height(height = 48.dp),
      shape = CircleShape,
      border = BorderStroke(width = 1.5.dp, color = Color.Black),
      colors = CardDefaults.cardColors(containerColor = Color.White),
      elevation = CardDefaults.cardElevation(defaultElevation = 0.5.dp)
    ) {
      // fillMaxSize fills the 48dp card, so centering leaves 10dp above and below the 28dp image.
      Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxSize()
      ) {
        // ContentScale.Fit scales the launcher drawable to fit inside 28dp without cropping,
        // keeping its aspect ratio.
        Image(
          painter = painterResource(id = android.R.drawable.sym_def_app_icon), 
          contentDescription = "Sample Team", 
          modifier = Modifier.size(size = 28.dp), 
          contentScale = ContentScale.Fit)
      }
    }
  }

  /**
   * The explicit Normal weight overrides the weight in labelMedium, and the white color is fixed
   * regardless of the theme.
   */
  private val homeNavLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = NavBarHomeLabel,
      color = Color.White,
      style = MaterialTheme.typography.labelMedium,
      fontWeight = FontWeight.Normal
    )
  }

  /**
   * The value wraps a private composable function, so the icon's definition lives in
   * BackArrowIconContent and this property only hands it to backButton and backArrowIconLambda.
   */
  private val backArrowIcon: @Composable () -> Unit = { BackArrowIconContent() }

  // Content of backArrowIcon: the back arrow icon.
  @Composable
  private fun BackArrowIconContent() {
    Icon(
      imageVector = Icons.Rounded.ArrowForward,
      contentDescription = "\u0642\u0627\u064a\u062a\u0649\u0634"
    )
  }

  // ComposableLambda serves every arity, but a plain cast to a function type checks only the first
  // one it implements (two), so entries take their type through this unchecked generic cast.
  private fun <T> ComposableLambda.asArity(): T = this as T

  /**
   * Each entry wraps a lambda in a ComposableLambda through composableLambdaInstance.
   * The first argument is the group key the Compose runtime uses to identify this lambda's group,
   * so it must stay unique within this object and unchanged across edits; a new key makes the
   * runtime treat the content as a new group and discard what it had remembered for the old one.
   * The false argument marks the instance as untracked, so its block is fixed for its lifetime.
   * The object builds each instance once, on first access to the object, under the JVM's
   * class-initialization lock, so every caller shares the same instance.
   * Keys may be negative; any Int is accepted, and -1432121468 is passed unchanged.
   * composableLambdaInstance returns a ComposableLambda, which is callable with several parameter
   * counts; the cast picks the function type callers will use. Generic parameter types are erased
   * on the JVM, so the cast checks only the parameter count. That is why the object suppresses the
   * unchecked-cast warning, and why a wrong receiver type would surface only when the lambda is
   * invoked, not here.
   * In the plain two-parameter form the Composer is the runtime's composition context and the
   * trailing Int carries the caller's change flags. Callers pass both through from their own
   * composable call rather than building them.
   */
  private var backButtonInstance:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1432121468, false,
              backButton).asArity()

  /**
   * This is the three-parameter form: the RowScope receiver comes first, then the Composer and the
   * change flags. wideTabIndicator is read now, while the object initializes, not when the lambda
   * runs, so that property has to be declared above this one or it would still be null.
   */
  private var wideTabIndicatorInstance:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1700261023, false,
              wideTabIndicator).asArity()

  private var shareIconInstance:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1176563265, false,
              shareIcon).asArity()

  private var brandLogoInstance:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-2068611628, false,
              brandLogo).asArity()

  /**
   * The receiver type LazyItemScope matches the lambda's receiver. A mismatch here would not fail
   * at this cast, only when the lambda is invoked.
   */
  private var rankingTitleBarInstance:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(59040924, false,
              rankingTitleBar).asArity()

  private var archiveTitleBarInstance:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(1302398840, false,
              archiveTitleBar).asArity()

  private var becomeVipButtonContentInstance:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1970417557, false,
              becomeVipButtonContent).asArity()

  private var listItemSpacerInstance:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1798308623, false,
              listItemSpacer).asArity()

  private var backIconInstance:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-493398914, false,
              backIcon).asArity()

  private var devicesTitleInstance:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(340227970, false,
              devicesTitle).asArity()

  private var thisDeviceBadgeInstance:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1869755627, false,
              thisDeviceBadge).asArity()

  private var removeDeviceButtonLabelInstance:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-92535331, false,
              removeDeviceButtonLabel).asArity()

  private var noOtherDevicesTextInstance:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(1909624255, false,
              noOtherDevicesText).asArity()

  private var removeOtherDevicesButtonContentInstance:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-978230044, false,
              removeOtherDevicesButtonContent).asArity()

  private var devicesIconInstance:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-627178822, false,
              devicesIcon).asArity()

  /**
   * The key differs from shareIconInstance's key even though this button shows shareIcon, because
   * each registered lambda needs its own group.
   */
  private var disabledShareButtonInstance:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1610172199, false,
              disabledShareButton).asArity()

  /**
   * firstTabIndicator, declared above, is captured now. A new value assigned to the var later
   * would not change what the indicator draws through firstTabIndicatorLambda, which returns the
   * original property.
   */
  private var firstTabIndicatorInstance:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1657693356, false,
              firstTabIndicator).asArity()

  private var channelOneLinksInstance:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1198661888, false,
              channelOneLinks).asArity()

  private var channelTwoHandleInstance:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-162926784, false,
              channelTwoHandle).asArity()

  /**
   * Each getter returns the plain lambda stored in its property, not the ComposableLambda instance
   * built above. Repeated reads give the same object, so callers always pass an unchanged
   * reference into their composables.
   */
  internal val backButtonLambda: @Composable () -> Unit
    get() {
      return backButton
    }

  internal val wideTabIndicatorLambda: @Composable RowScope.() -> Unit
    get() {
      return wideTabIndicator
    }

  internal val shareIconLambda: @Composable () -> Unit
    get() {
      return shareIcon
    }

  /**
   * This returns the whole disabled button, while shareIconLambda returns only its icon, the same
   * instance the button uses as its content.
   */
  internal val disabledShareButtonLambda: @Composable () -> Unit
    get() {
      return disabledShareButton
    }

  internal val firstTabIndicatorLambda: @Composable RowScope.() -> Unit
    get() {
      return firstTabIndicator
    }

  internal val channelOneLinksLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return channelOneLinks
    }

  internal val channelTwoHandleLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return channelTwoHandle
    }

  internal val filledCloseIconLambda: @Composable () -> Unit
    get() {
      return filledCloseIcon
    }

  internal val playIconLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return playIcon
    }

  internal val secondTabIndicatorLambda: @Composable RowScope.() -> Unit
    get() {
      return secondTabIndicator
    }

  internal val thirdTabIndicatorLambda: @Composable RowScope.() -> Unit
    get() {
      return thirdTabIndicator
    }

  internal val sampleTeamTitleLambda: @Composable () -> Unit
    get() {
      return sampleTeamTitle
    }

  internal val sampleTeamLogoCardLambda: @Composable () -> Unit
    get() {
      return sampleTeamLogoCard
    }

  internal val homeNavLabelLambda: @Composable RowScope.() -> Unit
    get() {
      return homeNavLabel
    }

  /**
   * copyButtonContent is declared further down in the object. The getter reads it on each call,
   * after initialization, so the order of declaration does not matter here.
   */
  internal val copyButtonContentLambda: @Composable RowScope.() -> Unit
    get() {
      return copyButtonContent
    }

  internal val listItemSpacerLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return listItemSpacer
    }

  internal val thisDeviceBadgeLambda: @Composable () -> Unit
    get() {
      return thisDeviceBadge
    }

  internal val becomeVipButtonContentLambda: @Composable RowScope.() -> Unit
    get() {
      return becomeVipButtonContent
    }

  internal val brandLogoLambda: @Composable () -> Unit
    get() {
      return brandLogo
    }

  internal val smallOpenInNewButtonContentLambda: @Composable RowScope.() -> Unit
    get() {
      return smallOpenInNewButtonContent
    }

  internal val backIconLambda: @Composable () -> Unit
    get() {
      return backIcon
    }

  internal val devicesIconLambda: @Composable () -> Unit
    get() {
      return devicesIcon
    }

  internal val paymentMethodsHeaderLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return paymentMethodsHeader
    }

  /**
   * This is the content of the button held in backButton. Callers reading this getter get
   * that same instance.
   */
  internal val backArrowIconLambda: @Composable () -> Unit
    get() {
      return backArrowIcon
    }

  internal val removeDeviceButtonLabelLambda: @Composable RowScope.() -> Unit
    get() {
      return removeDeviceButtonLabel
    }

  internal val removeOtherDevicesButtonContentLambda: @Composable RowScope.() -> Unit
    get() {
      return removeOtherDevicesButtonContent
    }

  /**
   * This returns the object's telegramIdLabel lambda. The top-level TelegramIdLabel function draws
   * a Text with the same literal, so changing the label means editing both.
   */
  internal val telegramIdLabelLambda: @Composable () -> Unit
    get() {
      return telegramIdLabel
    }

  internal val archiveTitleBarLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return archiveTitleBar
    }

  internal val reconnectingTextLambda: @Composable () -> Unit
    get() {
      return reconnectingText
    }

  internal val noOtherDevicesTextLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return noOtherDevicesText
    }

  internal val redButtonLabelLambda: @Composable RowScope.() -> Unit
    get() {
      return redButtonLabel
    }

  /**
   * The card returned here draws signInHelp as its content, so signInHelpLambda and this getter
   * share one content lambda.
   */
  internal val signInHelpCardLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return signInHelpCard
    }

  internal val devicesTitleLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return devicesTitle
    }

  internal val goldButtonLabelLambda: @Composable RowScope.() -> Unit
    get() {
      return goldButtonLabel
    }

  internal val noSavedTextLambda: @Composable () -> Unit
    get() {
      return noSavedText
    }

  internal val rankingTitleBarLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return rankingTitleBar
    }

  internal val entryCodeLabelLambda: @Composable () -> Unit
    get() {
      return entryCodeLabel
    }

  internal val signInHelpLambda: @Composable () -> Unit
    get() {
      return signInHelp
    }

  internal val paymentMethodsNoteLambda: @Composable LazyItemScope.() -> Unit
    get() {
      return paymentMethodsNote
    }

  internal val retryPlaybackButtonContentLambda: @Composable RowScope.() -> Unit
    get() {
      return retryPlaybackButtonContent
    }

    // Stateless composable lambdas used by MainActivity.kt: fixed texts, button labels and icons.
    @JvmField
    val deleteAllDownloadsText: @Composable () -> Unit = {
        Text(
            "چۈشۈرۈلگەن بارلىق مەزمۇن تېلېفونىڭىزدىن ئۆچۈرۈلىدۇ. ساقلىغانلىرىڭىز ئۆچمەيدۇ.",
            color = UyghurMuted
        )
    }

    /**
     * The RowScope receiver makes this the content slot of a Row-based container such as a button.
     */
    @JvmField
    val deleteConfirmLabel: @Composable RowScope.() -> Unit = {
        Text("ئۆچۈرۈش", color = ErrorRed)
    }

    /**
     * Gold marks the cancel choice, while deleteConfirmLabel above uses ErrorRed for the
     * destructive one.
     */
    @JvmField
    val deleteCancelLabel: @Composable RowScope.() -> Unit = {
        Text("بىكار قىلىش", color = UyghurGold)
    }

    /**
     * The text literal is the same as deleteConfirmLabel's, but the muted color sets it apart from
     * the red confirm label.
     */
    @JvmField
    val deleteDownloadButtonLabel: @Composable RowScope.() -> Unit = {
        Text("ئۆچۈرۈش", color = UyghurMuted)
    }

    /**
     * contentDescription is null, so accessibility services skip the icon, and the gold tint
     * overrides the dialog's icon color.
     */
    @JvmField
    val castDialogIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Cast,
            null,
            tint = UyghurGold
        )
    }

    /**
     * Only the weight is set, so size and color come from the dialog's title style.
     */
    @JvmField
    val castDialogTitle: @Composable () -> Unit = {
        Text(
            "ئېكرانغا ئۇلاش",
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val castDialogCloseLabel: @Composable RowScope.() -> Unit = {
        Text("تاقاش", color = UyghurGold)
    }

    /**
     * No Spacer separates the icon from the text, so they sit directly next to each other in the
     * button's Row.
     */
    @JvmField
    val copyAccountButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.ContentCopy,
            null
        )
        Text("ھېساباتنى كۆچۈرۈش")
    }

    @JvmField
    val transactionCodeLabel: @Composable () -> Unit = {
        Text("تىرانسىكسىيە كودى")
    }

    /**
     * The 20dp horizontal padding narrows the wrapping width, and the 12sp centered muted text
     * keeps the note secondary to the items around it.
     */
    @JvmField
    val paymentReviewNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "تالون ياكى تىرانسىكسىيە كودىنى يوللىغاندىن كېيىن باشقۇرغۇچى تەكشۈرۈپ ئەزالىقنى ئاچىدۇ.",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = UyghurMuted,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * The receipt icon comes first in the Row, with bold text and no spacer between them.
     */
    @JvmField
    val submitPaymentButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.ReceiptLong,
            null
        )
        Text(
            "تاپشۇرۇش",
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Bold weight sets this label apart from backButtonLabel below, which has the default weight.
     */
    @JvmField
    val backHomeButtonLabel: @Composable RowScope.() -> Unit = {
        Text("باش بەتكە قايتىش", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val refreshMembershipButtonLabel: @Composable RowScope.() -> Unit = {
        Text("ئەزالىق ھالىتىنى يېڭىلاش")
    }

    @JvmField
    val backButtonLabel: @Composable RowScope.() -> Unit = {
        Text("قايتىش")
    }

    /**
     * The Refresh icon and the text sit side by side with no spacer, like
     * copyAccountButtonContent.
     */
    @JvmField
    val retryDownloadButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.Refresh,
            null
        )
        Text("قايتا سىناش")
    }

    // Stateless composable lambdas shared by the MainActivity screens.

    // Content of the dark card shown by signInHelpCard.
    private val signInHelp: @Composable () -> Unit = { SignInHelpContent() }

    /**
     * The muted color applies only to this Text, so the surrounding layout keeps its own content
     * color.
     */
    internal val noSavedText: @Composable () -> Unit = {
        Text("\u0628\u06c7 \u0645\u06d5\u0632\u0645\u06c7\u0646 \u062a\u06d0\u0644\u06d0\u0641\u0648\u0646\u0649\u06ad\u0649\u0632\u063a\u0627 \u0633\u0627\u0642\u0644\u0627\u0646\u062f\u0649. \u062a\u0648\u0631\u0633\u0649\u0632\u0645\u06c7 \u0643\u06c6\u0631\u06d5\u0644\u06d5\u064a\u0633\u0649\u0632.",
            color = UyghurMuted)
    }

    /**
     * ErrorRed sets this label apart from the gold one.
     */
    internal val redButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\u0626\u06c6\u0686\u06c8\u0631\u06c8\u0634", color = ErrorRed)
    }

    /**
     * Gold is set here instead of coming from the button, so the label looks the same inside any
     * button.
     */
    internal val goldButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\u062a\u0627\u0642\u0627\u0634", color = UyghurGold)
    }

    /**
     * The padding is inside the Text, 14dp on each side and 8dp above and below, so any background
     * the caller draws behind it grows by those amounts.
     */
    internal val reconnectingText: @Composable () -> Unit = {
        Text("\u062a\u0648\u0631 \u0626\u06c8\u0632\u06c8\u0644\u062f\u0649 \u2014 \u0642\u0627\u064a\u062a\u0627 \u0626\u06c7\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7\u2026",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = Color.White, fontSize = 12.sp)
    }

    /**
     * Icon and Text take their color from the button's content color, because neither sets one.
     */
    internal val retryPlaybackButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Refresh, null)
        Text("\u0642\u0627\u064a\u062a\u0627 \u0633\u0649\u0646\u0627\u0634")
    }

    /**
     * The number prefix is part of the literal, so reordering the sections in the list does not
     * renumber them; paymentMethodsHeader carries the next number.
     */
    internal val plansHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("1. \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u0645\u06c7\u062f\u062f\u0649\u062a\u0649")
    }

    internal val paymentMethodsHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("2. \u067e\u06c7\u0644 \u062a\u06c6\u0644\u06d5\u0634 \u0626\u06c7\u0633\u06c7\u0644\u0649\u0646\u0649 \u062a\u0627\u0644\u0644\u0627\u0634")
    }

    /**
     * The Modifier is passed positionally as Text's second parameter, with 18dp horizontal and 2dp
     * vertical padding.
     */
    internal val paymentMethodsNote: @Composable LazyItemScope.() -> Unit = {
        Text("\u062a\u06c6\u0644\u06d5\u0634 \u0626\u06c7\u0633\u06c7\u0644\u0649\u06ad\u0649\u0632\u063a\u0627 \u0645\u0627\u0633 \u0626\u0627\u0644\u0627\u0642\u06d5\u062f\u0627\u0634\u0646\u0649 \u0628\u06d0\u0633\u0649\u06ad.",
            Modifier.padding(horizontal = 18.dp, vertical = 2.dp),
            color = UyghurMuted, fontSize = 13.sp)
    }

    /**
     * Icon's positional order is image, content description, modifier, then tint: 17dp, gold. The
     * 8dp Spacer separates it from the text.
     */
    internal val smallOpenInNewButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.OpenInNew, null, Modifier.size(17.dp), UyghurGold)
        Spacer(Modifier.width(8.dp))
        Text("\u0628\u0648\u062a\u0646\u0649 \u0626\u06d0\u0686\u0649\u0634")
    }

    internal val telegramIdLabel: @Composable () -> Unit = {
        Text("Telegram ID")
    }

    internal val entryCodeLabel: @Composable () -> Unit = {
        Text("\u0643\u0649\u0631\u0649\u0634 \u0643\u0648\u062f\u0649")
    }

    /**
     * A 16dp icon with a 6dp Spacer is slightly smaller than the 18dp icon and 8dp gap used by
     * OpenInNewButtonContent.
     */
    internal val copyButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.ContentCopy, null, Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("\u0643\u06c6\u0686\u06c8\u0631\u06c8\u0634", fontWeight = FontWeight.Bold)
    }

    /**
     * Muted 12sp keeps this label smaller than the other button labels in this object.
     */
    internal val logoutButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\u06be\u06d0\u0633\u0627\u0628\u0627\u062a\u062a\u0649\u0646 \u0686\u0649\u0642\u0649\u0634",
            color = UyghurMuted, fontSize = 12.sp)
    }

    /**
     * The card spans the full width less 16dp on each side, and its content is read from
     * signInHelp when the card composes, so the declaration order of the two properties does
     * not matter.
     */
    internal val signInHelpCard: @Composable LazyItemScope.() -> Unit = {
        Surface(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            shape = RoundedCornerShape(14.dp), color = Color(0xFF241C06), content = signInHelp)
    }
}

// Compose content pieces of the main screen: rows, icons, button labels
// and text labels.

@Composable
internal fun DownloadRowContent() {
    // Only vertical padding applies, 15dp above and below, and Arrangement.Center keeps the three
    // children grouped in the middle of the Row.
    Row(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Black is set on both the icon and the text, so they ignore the container's content
        // color.
        Icon(Icons.Rounded.Download, contentDescription = null, tint = Color.Black)
        Spacer(Modifier.width(8.dp))
        Text("يېڭى نەشىرنى چۈشۈرۈش", color = Color.Black, fontWeight = FontWeight.Bold, fontSize = 16.sp)
    }
}

/**
 * Unlike lockIcon further down, this one is tinted gold rather than taking the local content
 * color.
 */
@Composable
internal fun LockIcon() {
    Icon(Icons.Rounded.Lock, contentDescription = null, tint = UyghurGold)
}

@Composable
internal fun VipDialogTitle() {
    Text("ئالاھىدە ئەزا بولۇڭ", fontWeight = FontWeight.Bold)
}

@Composable
internal fun VipDialogText() {
    Text("بۇ مەزمۇننى قويۇش ئۈچۈن ئالاھىدە ئەزالىق ھوقۇقى لازىم.")
}

/**
 * The RowScope receiver is not used in the body. It only restricts callers to Row content, such as
 * a button slot.
 */
@Composable
internal fun RowScope.BecomeMemberButtonLabel() {
    Text("ئەزا بولۇش")
}

@Composable
internal fun RowScope.LaterButtonLabel() {
    Text("كېيىن")
}

/**
 * Spacers of 30dp, 16dp and 28dp set the gaps above the logo, between the logo and the title, and
 * below the subtitle.
 */
@Composable
internal fun LazyItemScope.LogoHeader() {
    Spacer(Modifier.height(30.dp))
    // A 24dp corner radius on a 96dp image rounds a quarter of each side. Crop fills the whole
    // square and cuts off any overflow.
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

/**
 * This is the larger variant of smallOpenInNewButtonContent: an 18dp untinted icon and bold text,
 * against a 17dp gold icon and default weight.
 */
@Composable
internal fun RowScope.OpenInNewButtonContent() {
    Icon(Icons.Rounded.OpenInNew, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("بوتنى ئېچىش", fontWeight = FontWeight.Bold)
}

@Composable
internal fun TelegramIdLabel() {
    Text("Telegram ID")
}

@Composable
internal fun EntryCodeLabel() {
    Text("كىرىش كودى")
}

@Composable
internal fun PhoneNumberLabel() {
    Text("تېلېفون نومۇرى")
}

@Composable
internal fun PhoneIcon() {
    Icon(Icons.Rounded.Phone, contentDescription = null)
}

/**
 * This only draws the hint text; no length rule is checked here.
 */
@Composable
internal fun passwordHintText() {
            Text("پارول (ئەڭ ئاز 6 ھەرپ)")
        }
/**
 * There is no tint, so the icon takes the local content color, unlike LockIcon above.
 */
@Composable
internal fun lockIcon() {
            Icon(Icons.Rounded.Lock, contentDescription = null)
        }
/**
 * ApiClient.baseUrl is read each time this composes, and the value is shown in 11sp muted text.
 */
@Composable
internal fun baseUrlText() {
                                Text(
                                    text = ApiClient.baseUrl,
                                    color = UyghurMuted,
                                    fontSize = 11.sp
                                )
                            }
/**
 * Tinted gold, unlike searchIcon below, which takes the container's content color.
 */
@Composable
internal fun searchIconGold() {
                                                    Icon(
                                                        Icons.Rounded.Search,
                                                        contentDescription = null,
                                                        tint = UyghurGold
                                                    )
                                                }
@Composable
internal fun RowScope.reloadButtonLabel() {
                                                    Text("قايتا يېڭىلاش")
                                                }
/**
 * The padding sits inside the Text, so the caller's background extends 8dp to the sides and 4dp
 * above and below the 10sp label.
 */
@Composable
internal fun brandLabel() {
                                        Text(
                                            "MELLANO مەخسۇس",
                                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                            color = Color.Black,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
/**
 * Arrangement.Start follows the layout direction, so under the right-to-left provider the text
 * sits at the right with the chevron after it, separated by 2dp.
 */
@Composable
internal fun rowWithChevron() {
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
/**
 * The 12dp icon and 10sp text share the gold color and have no spacer between them.
 */
@Composable
internal fun vipBadge() {
                                            Row(
                                                modifier = Modifier.padding(horizontal = 7.dp, vertical = 4.dp),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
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
internal fun placeholderText() {
            Text("مەزمۇن نامى، تىپى ياكى دۆلەت...")
        }
@Composable
internal fun searchIcon() {
            Icon(Icons.Rounded.Search, contentDescription = null)
        }
/**
 * Unlike searchIcon, this icon has a content description, so accessibility services announce it.
 */
@Composable
internal fun closeIcon() {
                    Icon(Icons.Rounded.Close, contentDescription = "تازىلاش")
                }

/**
 * SectionLabel receives the escaped literal and decides how the label looks.
 */
@Composable
fun LazyItemScope.generalSectionLabel() {
    SectionLabel("\u0626\u0648\u0645\u06c7\u0645\u0649\u064a")
}

@Composable
fun LazyItemScope.downloadsSectionLabel() {
    SectionLabel("\u0633\u0649\u0646 \u0642\u0648\u064a\u06c7\u0634")
}

// Dark mode is always on; the switch is shown checked and disabled.
@Composable
fun LazyItemScope.darkModeRow() {
    // onCheckedChange is an empty lambda, so the switch stays checked and disabled whatever the
    // user does.
    SettingsSwitchRow(
        icon = Icons.Rounded.DarkMode,
        title = "\u0642\u0627\u0631\u0627\u06ad\u063a\u06c7 \u0643\u06c6\u0631\u06c8\u0646\u06c8\u0634",
        description = "UyghurTV \u0645\u0627\u0631\u0643\u0627 \u0626\u06c7\u0633\u0644\u06c7\u0628\u0649\u062f\u0627 \u062f\u0627\u0626\u0649\u0645 \u0626\u0627\u0643\u062a\u0649\u067e.",
        checked = true,
        onCheckedChange = {},
        enabled = false
    )
}

@Composable
fun LazyItemScope.storageSectionLabel() {
    SectionLabel("\u0633\u0627\u0642\u0644\u0627\u0634 \u06cb\u06d5 \u0626\u06c7\u0686\u06c7\u0631")
}

@Composable
fun RowScope.confirmButtonText() {
    Text("\u062a\u0627\u0645\u0627\u0645")
}

@Composable
fun LazyItemScope.appInfoRow() {
    // With 18dp of padding on every side, a 360dp-wide row leaves 324dp. After the 24dp icon and
    // the 12dp Spacer, the weighted Column gets 288dp.
    Row(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Rounded.Info, contentDescription = null, tint = UyghurGold)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the Column all the width left after the icon and spacer, so long text
        // wraps instead of pushing the icon off screen.
        Column(Modifier.weight(1f)) {
            Text("\u062f\u0649\u062a\u0627\u0644 \u0646\u06d5\u0634\u0631\u0649", fontWeight = FontWeight.Bold)
            // The version line is a fixed literal; nothing here reads a version number or a
            // connection state.
            Text("2.1.0 Backend Connected", color = UyghurMuted, fontSize = 12.sp)
        }
    }
}

@Composable
fun cleaningIcon() {
    Icon(Icons.Rounded.CleaningServices, contentDescription = null, tint = UyghurGold)
}

@Composable
fun languageIcon() {
    Icon(Icons.Rounded.Language, contentDescription = null, tint = UyghurGold)
}

@Composable
fun languageText() {
    Text("\u062a\u0649\u0644 \u062a\u0627\u0644\u0644\u0627\u0634")
}

@Composable
fun languageDialogText() {
    Text("\u06be\u0627\u0632\u0649\u0631 \u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0642\u0648\u0644\u0644\u0649\u0646\u0649\u0644\u0649\u062f\u06c7. \u0626\u06d5\u0631\u06d5\u0628\u0686\u06d5\u060c \u062a\u06c8\u0631\u0643\u0686\u06d5 \u06cb\u06d5 \u0626\u0649\u0646\u06af\u0644\u0649\u0632\u0686\u06d5 \u0643\u06d5\u0644\u06af\u06c8\u0633\u0649 \u0646\u06d5\u0634\u0631\u06af\u06d5 \u0642\u0648\u0634\u06c7\u0644\u0649\u062f\u06c7.")
}

@Composable internal fun CacheLabel() { Text("Cache تازىلاش") }
@Composable internal fun ClearCacheDescription() { Text("ۋاقىتلىق ساقلانغان رەسىم ۋە مەزمۇنلارنى تازىلامسىز؟ ھېساباتىڭىز ئۆچمەيدۇ.") }
@Composable internal fun RowScope.ClearCacheButtonText() { Text("تازىلاش") }
@Composable internal fun RowScope.CancelButtonLabel() { Text("بىكار قىلىش") }
/**
 * fillParentMaxHeight takes a fraction of the lazy list's viewport: with an 800dp viewport, 0.55
 * gives a 440dp box with the spinner centered in it.
 */
@Composable internal fun LazyItemScope.LoadingBox() { Box(Modifier.fillParentMaxHeight(.55f), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = UyghurGold) } }
@Composable internal fun RowScope.RetryButtonText() { Text("قايتا سىناش") }
/**
 * The fraction is applied before the padding, so an 800dp viewport gives a 400dp box whose content
 * area is 352dp tall after 24dp of padding on each side.
 */
@Composable internal fun LazyItemScope.EmptyStateBox() { Box(Modifier.fillParentMaxHeight(.5f).padding(24.dp), contentAlignment = Alignment.Center) { Text("تېخى قىسىم قوشۇلمىغان", color = UyghurMuted) } }
@Composable internal fun RowScope.EnrollButtonText() { Text("ئەزا بولۇش", fontWeight = FontWeight.Bold) }
@Composable internal fun DownloadedText() { Text("چۈشۈرۈلدى", fontWeight = FontWeight.Bold) }
/**
 * The white tint and null description make this a decorative arrow that ignores the container's
 * content color.
 */
@Composable internal fun ArrowIcon() { Icon(Icons.Rounded.ArrowForward, null, tint = Color.White) }
@Composable internal fun DownloadDoneIcon() { Icon(Icons.Rounded.DownloadDone, null, tint = UyghurGold) }

// Composable lambdas of MainActivity's UI: the payment info row, the section headers of the
// VIP and downloads screens, the empty-downloads block and the delete-all items.
// SectionHeader is declared in MainActivity.kt.

val paymentInfoRow: @Composable () -> Unit = { Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
    // The icon is 18dp and gold, with the 10dp Spacer separating it from the note.
    Icon(Icons.Rounded.Info, null, Modifier.size(18.dp), tint = UyghurGold)
    Spacer(Modifier.width(10.dp))
    // A 12sp font with an 18sp line height adds 6sp between wrapped lines of this long note.
    Text("پۇل تۆلەنگەندىن كېيىن ئالاقەداشقا Telegram ID نى ئەۋەتىڭ، ئەزالىق Admin تەرىپىدىن قولدا ئېچىلىدۇ.", color = UyghurGold, fontSize = 12.sp, lineHeight = 18.sp)
} }

/**
 * SectionHeader draws the text, so changing how the header looks means changing SectionHeader.
 */
val vipBenefitsHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("VIP ئەزالىق ئەۋزەللىكى") }

/**
 * The red 12sp text makes this label smaller than the section headers it sits beside.
 */
val clearAllButtonText: @Composable RowScope.() -> Unit = { Text("ھەممىنى ئۆچۈرۈش", color = ErrorRed, fontSize = 12.sp) }

/**
 * The 40dp padding sits inside the full width, and the Column centers the 64dp icon and the text
 * horizontally.
 */
val emptyDownloadsPlaceholder: @Composable LazyItemScope.() -> Unit = { Column(Modifier.fillMaxWidth().padding(40.dp), horizontalAlignment = Alignment.CenterHorizontally){
    Icon(Icons.Rounded.Download, null, Modifier.size(64.dp), tint = uyghurBorder)
    Spacer(Modifier.height(12.dp))
    Text("تېخى چۈشۈرۈلگەن مەزمۇن يوق", color = UyghurMuted)
} }

/**
 * This header, downloadedHeader and failedHeader all go through SectionHeader and differ only in
 * their text.
 */
val downloadingHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("چۈشىۋاتقانلار") }

val downloadedHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("چۈشۈرۈلگەنلەر") }

val failedHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("خاتالىق بولغانلار") }

/**
 * The ErrorRed tint marks the icon as destructive, and with no content description accessibility
 * services skip it.
 */
val deleteAllIcon: @Composable () -> Unit = { Icon(Icons.Rounded.DeleteForever, null, tint = ErrorRed) }

val deleteAllConfirmTitle: @Composable () -> Unit = { Text("ھەممىنى ئۆچۈرەمسىز؟", fontWeight = FontWeight.Bold) }
