package com.mellano.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used by MainActivity, each registered under its group key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MainActivityKt` {
  /**
   * Each entry wraps a function reference in a ComposableLambda through composableLambdaInstance.
   * The first argument is the group key the Compose runtime uses to identify this lambda's group,
   * so it must stay unique within this object and unchanged across edits; a new key makes the
   * runtime treat the content as a new group and discard what it had remembered for the old one.
   * The false argument marks the instance as untracked, so its block is fixed for its lifetime.
   * The object builds each instance once, on first access to the object, under the JVM's
   * class-initialization lock, so every caller shares the same instance.
   */
  private var `lambda$2030200760`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(2030200760, false,
              ::`lambda_2030200760$lambda$0`) as (Composer, Int) -> Unit

  /**
   * Keys may be negative; any Int is accepted, and -59263880 is passed unchanged. In every entry
   * the key in the call equals the number in the property name, which keeps a key easy to find
   * from its property; keep the two in step when adding or editing an entry.
   */
  private var `_lambda$_59263880`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-59263880, false,
              ::`lambda__59263880$lambda$1`) as (Composer, Int) -> Unit

  /**
   * composableLambdaInstance returns a ComposableLambda, which is callable with several parameter
   * counts; the cast picks the function type callers will use. Generic parameter types are erased
   * on the JVM, so the cast checks only the parameter count. That is why the object suppresses the
   * unchecked-cast warning, and why a wrong receiver type would surface only when the lambda is
   * invoked, not here.
   */
  private var `lambda$556613374`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(556613374, false,
              ::`lambda_556613374$lambda$2`) as (Composer, Int) -> Unit

  /**
   * In the plain two-parameter form the Composer is the runtime's composition context and the
   * trailing Int carries the caller's change flags. Callers pass both through from their own
   * composable call rather than building them.
   */
  private var `_lambda$_1432121468`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1432121468, false,
              ::`lambda__1432121468$lambda$4`) as (Composer, Int) -> Unit

  /**
   * Entries typed with a RowScope receiver fit content slots that run inside a row's scope, so
   * their bodies can use row-only modifiers such as weight. The receiver comes first, ahead of the
   * Composer and the Int, and a lambda of this shape cannot be passed where a receiver-less slot
   * is expected.
   */
  private var `_lambda$_1871633328`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1871633328, false,
              ::`lambda__1871633328$lambda$5`) as (RowScope, Composer, Int) -> Unit

  private var `_lambda$_1700261023`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1700261023, false,
              ::`lambda__1700261023$lambda$6`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$1531909213`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(1531909213, false,
              ::`lambda_1531909213$lambda$7`) as (Composer, Int) -> Unit

  private var `lambda$1517659068`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(1517659068, false,
              ::`lambda_1517659068$lambda$8`) as (Composer, Int) -> Unit

  private var `lambda$1503408923`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(1503408923, false,
              ::`lambda_1503408923$lambda$9`) as (Composer, Int) -> Unit

  /**
   * Entries typed with a LazyItemScope receiver serve as item bodies in lazy lists. The receiver
   * exposes item-level helpers such as fillParentMaxWidth and animateItem, and it exists only
   * while the list is composing that item. Such an entry cannot stand in for a RowScope or plain
   * slot, even though all three forms are produced by the same call.
   */
  private var `lambda$164987133`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(164987133, false,
              ::`lambda_164987133$lambda$10`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$366733196`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(366733196, false,
              ::`lambda_366733196$lambda$11`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$682522422`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(682522422, false,
              ::`lambda_682522422$lambda$12`) as (Composer, Int) -> Unit

  private var `_lambda$_583247955`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-583247955, false,
              ::`lambda__583247955$lambda$13`) as (Composer, Int) -> Unit

  private var `lambda$868825503`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(868825503, false,
              ::`lambda_868825503$lambda$14`) as (Composer, Int) -> Unit

  private var `lambda$998690081`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(998690081, false,
              ::`lambda_998690081$lambda$15`) as (Composer, Int) -> Unit

  private var `_lambda$_88448440`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-88448440, false,
              ::`lambda__88448440$lambda$16`) as (Composer, Int) -> Unit

  private var `lambda$157359434`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(157359434, false,
              ::`lambda_157359434$lambda$17`) as (Composer, Int) -> Unit

  private var `_lambda$_470017095`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-470017095, false,
              ::`lambda__470017095$lambda$18`) as (Composer, Int) -> Unit

  private var `_lambda$_1316628707`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1316628707, false,
              ::`lambda__1316628707$lambda$19`) as (Composer, Int) -> Unit

  private var `lambda$959994830`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(959994830, false,
              ::`lambda_959994830$lambda$20`) as (RowScope, Composer, Int) -> Unit

  private var `_lambda$_1797551841`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1797551841, false,
              ::`lambda__1797551841$lambda$21`) as (Composer, Int) -> Unit

  private var `_lambda$_1176563265`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1176563265, false,
              ::`lambda__1176563265$lambda$23`) as (Composer, Int) -> Unit

  private var `lambda$2024364435`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(2024364435, false,
              ::`lambda_2024364435$lambda$25`) as (Composer, Int) -> Unit

  private var `_lambda$_576270543`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-576270543, false,
              ::`lambda__576270543$lambda$26`) as (Composer, Int) -> Unit

  private var `lambda$2495602`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(2495602, false,
              ::`lambda_2495602$lambda$27`) as (Composer, Int) -> Unit

  private var `lambda$1764919316`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(1764919316, false,
              ::`lambda_1764919316$lambda$28`) as (Composer, Int) -> Unit

  /**
   * Because these instances are untracked and shared, a body wrapped here must not capture state
   * from a particular call site. Content that depends on call-site values needs its own remembered
   * lambda at that site instead of an entry in this object.
   */
  private var `_lambda$_2068611628`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-2068611628, false,
              ::`lambda__2068611628$lambda$30`) as (Composer, Int) -> Unit

  private var `lambda$59040924`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(59040924, false,
              ::`lambda_59040924$lambda$31`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$1302398840`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(1302398840, false,
              ::`lambda_1302398840$lambda$32`) as (LazyItemScope, Composer, Int) -> Unit

  private var `_lambda$_1970417557`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1970417557, false,
              ::`lambda__1970417557$lambda$33`) as (RowScope, Composer, Int) -> Unit

  private var `_lambda$_1798308623`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1798308623, false,
              ::`lambda__1798308623$lambda$34`) as (LazyItemScope, Composer, Int) -> Unit

  private var `_lambda$_493398914`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-493398914, false,
              ::`lambda__493398914$lambda$35`) as (Composer, Int) -> Unit

  private var `lambda$340227970`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(340227970, false,
              ::`lambda_340227970$lambda$36`) as (LazyItemScope, Composer, Int) -> Unit

  private var `_lambda$_1869755627`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1869755627, false,
              ::`lambda__1869755627$lambda$37`) as (Composer, Int) -> Unit

  private var `_lambda$_92535331`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-92535331, false,
              ::`lambda__92535331$lambda$38`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$1909624255`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(1909624255, false,
              ::`lambda_1909624255$lambda$39`) as (LazyItemScope, Composer, Int) -> Unit

  private var `_lambda$_978230044`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-978230044, false,
              ::`lambda__978230044$lambda$40`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$1853370989`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(1853370989, false,
              ::`lambda_1853370989$lambda$41`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$205653694`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(205653694, false,
              ::`lambda_205653694$lambda$42`) as (RowScope, Composer, Int) -> Unit

  private var `_lambda$_627178822`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-627178822, false,
              ::`lambda__627178822$lambda$43`) as (Composer, Int) -> Unit

  private var `_lambda$_1610172199`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1610172199, false,
              ::`lambda__1610172199$lambda$44`) as (Composer, Int) -> Unit

  private var `_lambda$_971793573`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-971793573, false,
              ::`lambda__971793573$lambda$45`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$1924894878`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(1924894878, false,
              ::`lambda_1924894878$lambda$46`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$1492178850`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(1492178850, false,
              ::`lambda_1492178850$lambda$47`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$620473656`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(620473656, false,
              ::`lambda_620473656$lambda$48`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$95419631`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(95419631, false,
              ::`lambda_95419631$lambda$49`) as (RowScope, Composer, Int) -> Unit

  private var `_lambda$_1657693356`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1657693356, false,
              ::`lambda__1657693356$lambda$50`) as (RowScope, Composer, Int) -> Unit

  private var `_lambda$_808710533`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-808710533, false,
              ::`lambda__808710533$lambda$51`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$1791017879`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(1791017879, false,
              ::`lambda_1791017879$lambda$52`) as (Composer, Int) -> Unit

  private var `_lambda$_1910460746`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1910460746, false,
              ::`lambda__1910460746$lambda$53`) as (Composer, Int) -> Unit

  private var `lambda$144588911`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(144588911, false,
              ::`lambda_144588911$lambda$54`) as (RowScope, Composer, Int) -> Unit

  private var `_lambda$_1198661888`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-1198661888, false,
              ::`lambda__1198661888$lambda$55`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$1805702800`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(1805702800, false,
              ::`lambda_1805702800$lambda$56`) as (LazyItemScope, Composer, Int) -> Unit

  private var `_lambda$_389526066`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-389526066, false,
              ::`lambda__389526066$lambda$57`) as (LazyItemScope, Composer, Int) -> Unit

  private var `_lambda$_485016502`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-485016502, false,
              ::`lambda__485016502$lambda$60`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$564852713`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(564852713, false,
              ::`lambda_564852713$lambda$61`) as (LazyItemScope, Composer, Int) -> Unit

  private var `_lambda$_211839028`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-211839028, false,
              ::`lambda__211839028$lambda$64`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$1441352153`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(1441352153, false,
              ::`lambda_1441352153$lambda$65`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$570111660`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(570111660, false,
              ::`lambda_570111660$lambda$66`) as (Composer, Int) -> Unit

  private var `_lambda$_1794624787`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(-1794624787, false,
              ::`lambda__1794624787$lambda$67`) as (Composer, Int) -> Unit

  private var `lambda$135606062`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(135606062, false,
              ::`lambda_135606062$lambda$68`) as (Composer, Int) -> Unit

  private var `lambda$807640002`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(807640002, false,
              ::`lambda_807640002$lambda$69`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$107115345`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(107115345, false,
              ::`lambda_107115345$lambda$70`) as (RowScope, Composer, Int) -> Unit

  private var `lambda$1064148949`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(1064148949, false,
              ::`lambda_1064148949$lambda$71`) as (Composer, Int) -> Unit

  private var `lambda$590122966`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(590122966, false,
              ::`lambda_590122966$lambda$72`) as (Composer, Int) -> Unit

  private var `lambda$116096983`:
      (Composer, Int) -> Unit =
          composableLambdaInstance(116096983, false,
              ::`lambda_116096983$lambda$73`) as (Composer, Int) -> Unit

  private var `_lambda$_162926784`:
      (LazyItemScope, Composer, Int) -> Unit =
          composableLambdaInstance(-162926784, false,
              ::`lambda__162926784$lambda$75`) as (LazyItemScope, Composer, Int) -> Unit

  private var `lambda$1231382785`:
      (RowScope, Composer, Int) -> Unit =
          composableLambdaInstance(1231382785, false,
              ::`lambda_1231382785$lambda$76`) as (RowScope, Composer, Int) -> Unit
}
