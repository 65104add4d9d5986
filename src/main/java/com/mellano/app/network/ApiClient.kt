/*
 * Talks to the backend over HttpURLConnection and keeps the app's local state in
 * SharedPreferences: the session token, a cached VIP status, favorites, resume positions and the
 * app version gate. Every network call goes through request or openConnection and then
 * readResponse, which send the in-memory sessionToken as a cookie and turn any non-2xx reply into
 * an IOException. sessionToken stays empty after process start until restoreSession or saveToken
 * runs, so calls that depend on the cookie need one of those first. The VIP cache is written by
 * saveVip and read back through loadVipDaysLeft, which reduces it by the days elapsed and drops it
 * to zero on a clock rollback, a stale cache or a past expiry. JSON is read mostly with opt*
 * getters, so a missing field becomes a blank or zero; fields read with getInt or getString throw
 * JSONException instead.
 */
package com.mellano.app.network

import android.content.Context
import android.net.Uri
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One shared instance holds all state. The network methods block on HttpURLConnection, so callers
 * must run them off the main thread, where Android rejects network I/O.
 */
object ApiClient {
    /**
     * This one file holds the token, the telegram id, favorites, the VIP cache and the clock
     * high-water mark. logout removes only the token and VIP keys, so the other entries survive
     * it.
     */
    private const val PREFS = "mellano_session"
    private const val TOKEN_KEY = "access_token"
    private const val TELEGRAM_ID_KEY = "telegram_user_id"
    private const val FAVORITES_KEY = "saved_uids"
    private const val VIP_ACTIVE_KEY = "vip_active"
    private const val VIP_PLAN_KEY = "vip_plan"
    private const val VIP_DAYS_KEY = "vip_days"
    private const val VIP_SAVED_AT_KEY = "vip_saved_at"
    private const val VIP_EXPIRY_KEY = "vip_expiry"
    // Server-synced version gate, cached so it still applies when the check can't reach the server.
    private const val GATE_PREFS = "mellano_gate"
    private const val GATE_MIN_KEY = "min_version_code"
    private const val GATE_NAME_KEY = "latest_version_name"
    private const val GATE_URL_KEY = "update_url"
    // Resume positions per media key, kept in their own prefs file apart from the session.
    private const val RESUME_PREFS = "mellano_resume"
    /**
     * openConnection applies this to both the connect timeout and the read timeout, so each may
     * wait up to 20 seconds.
     */
    private const val TIMEOUT_MS = 20_000
    // Max elapsed time (days) a cached VIP state is still trusted.
    private const val OFFLINE_GRACE_DAYS = 14
    // Highest timestamp ever seen; a clock reading more than 6h behind it counts as rolled back.
    private const val CLOCK_HIGH_WATER_KEY = "clock_high_water"
    /**
     * Six hours is 21,600,000 ms, so backward adjustments smaller than that do not count as a
     * rollback.
     */
    private const val CLOCK_TOLERANCE_MS = 6L * 3600_000L
    /**
     * This is the in-memory copy read by openConnection for the Cookie header. It is volatile so a
     * write on one thread is seen by the threads doing network calls.
     */
    @Volatile private var sessionToken: String = ""

    /**
     * The backend's base address, the build's setting unless a run or a test points it elsewhere.
     */
    @JvmField @Volatile var baseUrl: String = com.mellano.app.BuildConfig.API_BASE_URL

    fun getBaseUrl(): String {
        return baseUrl.trimEnd('/')
    }

    /**
     * Returns "" when no token is stored. It reads storage only and leaves sessionToken unchanged.
     */
    fun loadToken(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN_KEY, "") ?: ""
    }

    /**
     * The in-memory copy is updated here as well, so the very next request carries the cookie
     * without waiting for restoreSession. apply() persists in the background.
     */
    fun saveToken(context: Context, token: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(TOKEN_KEY, token).apply()
        sessionToken = token
    }

    fun restoreSession(context: Context) {
        sessionToken = loadToken(context)
    }

    /**
     * Builds the same cookie string that openConnection attaches by itself, or "" when there is no
     * session.
     */
    fun cookieHeader(): String {
        if (sessionToken.isBlank()) return ""
        return "mellano_session=$sessionToken"
    }

    fun hasSession(): Boolean = !sessionToken.isBlank()

    // Records the highest wall-clock time seen so far.
    fun touchClock(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // The mark only ever moves forward. A clock set backwards therefore cannot lower it, which
        // is what lets clockRolledBack notice the change later.
        if (now > prefs.getLong(CLOCK_HIGH_WATER_KEY, 0L)) {
            prefs.edit().putLong(CLOCK_HIGH_WATER_KEY, now).apply()
        }
    }

    // True when the device clock is suspiciously behind the highest time we've ever observed.
    fun clockRolledBack(context: Context): Boolean {
        val high = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(CLOCK_HIGH_WATER_KEY, 0L)
        // With no mark yet, as on a fresh install, there is nothing to compare against, so the
        // clock is not treated as rolled back.
        if (high <= 0L) return false
        // If high is 1,000,000,000,000, the check fires only when now is below 999,978,400,000,
        // which is high minus six hours.
        return System.currentTimeMillis() < high - CLOCK_TOLERANCE_MS
    }

    fun saveVip(context: Context, active: Boolean, plan: String, daysLeft: Int, expiresAt: String) {
        // The clock mark is raised first, so it is at least the save time written below. A later
        // clock set before that save is then caught by clockRolledBack.
        touchClock(context)
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(VIP_ACTIVE_KEY, active)
            .putString(VIP_PLAN_KEY, plan)
            .putInt(VIP_DAYS_KEY, daysLeft)
            .putLong(VIP_SAVED_AT_KEY, System.currentTimeMillis())
            .putString(VIP_EXPIRY_KEY, expiresAt.take(10)) // yyyy-MM-dd
            .apply()
    }

    /**
     * Stores the VIP fields carried by an AndroidSession, such as the one returned from
     * androidLogin.
     */
    fun saveVip(context: Context, session: AndroidSession) {
        saveVip(context, session.vipActive, session.vipPlan, session.vipDaysLeft, session.vipExpiresAt)
    }

    // Re-validate the stored session token. Returns the fresh VIP state on 200.
    @Throws(IOException::class, JSONException::class)
    fun androidMe(): AndroidStatus {
        // No token is passed, so the request is authenticated only by the sessionToken cookie. A
        // non-2xx reply throws the server's detail message.
        val resText = request("GET", "/api/auth/android/me")
        val json = JSONObject(resText)
        val vip = json.optJSONObject("vip") ?: JSONObject()
        val user = json.optJSONObject("user") ?: JSONObject()
        // A missing or non-positive id becomes "" rather than "0".
        val tgId = user.optLong("telegram_user_id", 0L).let { if (it > 0) it.toString() else "" }
        return AndroidStatus(
            telegramUserId = tgId,
            vipActive = vip.optBoolean("active", false),
            vipPlan = vip.optString("plan"),
            vipDaysLeft = vip.optInt("days_left", 0),
            vipExpiresAt = vip.optString("expires_at")
        )
    }

    // Positions near the start or in the "finished" tail aren't worth keeping; they are
    // cleared instead so the media starts fresh next time.
    fun saveResumePosition(context: Context, mediaKey: String, positionMs: Long, durationMs: Long) {
        // A blank key or a position of zero or less neither stores nor clears anything.
        if (mediaKey.isBlank() || positionMs <= 0) return
        val prefs = context.getSharedPreferences(RESUME_PREFS, Context.MODE_PRIVATE)
        // For a 600,000 ms item the 60-second rule marks 540,000 ms and later as finished, ahead
        // of the 97% mark at 582,000. For items of 2,000,000 ms or more, the 97% mark comes first.
        // An unknown duration of zero or less never counts as finished.
        val finished = durationMs > 0 && (positionMs >= durationMs - 60_000 || positionMs >= durationMs * 97 / 100)
        // Positions under 15 seconds are removed so playback starts from the beginning.
        if (finished || positionMs < 15_000) {
            prefs.edit().remove(mediaKey).apply()
        } else {
            prefs.edit().putLong(mediaKey, positionMs).apply()
        }
    }

    fun loadResumePosition(context: Context, mediaKey: String): Long {
        if (mediaKey.isBlank()) return 0L
        // Returns 0 when nothing is stored for the key, which callers can treat as starting from
        // the beginning.
        return context.getSharedPreferences(RESUME_PREFS, Context.MODE_PRIVATE).getLong(mediaKey, 0L).coerceAtLeast(0L)
    }

    fun clearResumePosition(context: Context, mediaKey: String) {
        // Removes the saved position for this key; unlike save and load, it does not check for a
        // blank key first.
        context.getSharedPreferences(RESUME_PREFS, Context.MODE_PRIVATE).edit().remove(mediaKey).apply()
    }

    fun loadVipActive(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The stored flag alone is not enough. The decayed day count must also be positive, so
        // rollback, staleness or expiry switch VIP off even when the flag is still true.
        return prefs.getBoolean(VIP_ACTIVE_KEY, false) && loadVipDaysLeft(context) > 0
    }

    fun loadVipPlan(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(VIP_PLAN_KEY, "") ?: ""
    }

    fun loadVipExpiry(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(VIP_EXPIRY_KEY, "") ?: ""
    }

    // Stored VIP days minus wall-clock days elapsed since the last save. Returns 0 when a
    // rollback is detected or the cache is older than OFFLINE_GRACE_DAYS.
    fun loadVipDaysLeft(context: Context): Int {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val savedDays = prefs.getInt(VIP_DAYS_KEY, 0)
        val savedAt = prefs.getLong(VIP_SAVED_AT_KEY, 0L)
        // With no days stored or no save time recorded, there is no cache to trust.
        if (savedDays <= 0 || savedAt <= 0L) return 0
        if (clockRolledBack(context)) return 0
        // coerceAtLeast turns a save time that lies in the future into zero elapsed time. This can
        // happen when the clock moved back by less than the tolerance.
        val elapsedMs = (System.currentTimeMillis() - savedAt).coerceAtLeast(0L)
        // Fourteen days is 1,209,600,000 ms. Past that, the cache is ignored even if days remain.
        if (elapsedMs > OFFLINE_GRACE_DAYS * 24L * 60 * 60 * 1000) return 0
        // Integer division counts whole days only. With 30 days saved and 2.9 days elapsed, the
        // result is 30 − 2 = 28.
        val stillLeft = savedDays - (elapsedMs / (24L * 60 * 60 * 1000)).toInt()
        if (stillLeft <= 0) return 0
        // If the cached expiry date is already in the past, the VIP is over.
        val expiry = loadVipExpiry(context)
        // Only a value of exactly ten characters is checked, so a blank or differently shaped
        // expiry skips this test.
        if (expiry.length == 10) {
            val todayUtc = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(Date(System.currentTimeMillis()))
            // yyyy-MM-dd strings sort in date order, so string comparison works. On the expiry day
            // itself, VIP still counts as active.
            if (todayUtc > expiry) return 0
        }
        return stillLeft
    }

    fun logout(context: Context) {
        // Only the token and the VIP keys are removed. The telegram id, favorites, the clock mark,
        // resume positions and the gate cache are kept.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .remove(TOKEN_KEY)
            .remove(VIP_ACTIVE_KEY)
            .remove(VIP_PLAN_KEY)
            .remove(VIP_DAYS_KEY)
            .remove(VIP_SAVED_AT_KEY)
            .remove(VIP_EXPIRY_KEY)
            .apply()
        // Clearing the in-memory copy stops the cookie from being sent on later requests.
        sessionToken = ""
    }

    // Exchanges a Telegram user id + activation code for an Android session that carries VIP status.
    // Returns the token and the bound identity/VIP so the caller can persist them in one shot.
    // Throws IOException with the server's `detail` message.
    @Throws(IOException::class, JSONException::class)
    fun androidLogin(telegramUserId: String, code: String): AndroidSession {
        // TELEGRAM_ID_KEY serves both as this JSON field name and as the prefs key. A non-numeric
        // id throws NumberFormatException before any request is sent.
        val body = JSONObject()
            .put(TELEGRAM_ID_KEY, telegramUserId.trim().toLong())
            .put("code", code.trim())
            .toString()
        val response = request("POST", "/api/auth/android", body = body)
        val json = JSONObject(response)
        val vip = json.optJSONObject("vip") ?: JSONObject()
        // getString throws JSONException if session_token is missing. The returned id is the
        // caller's trimmed input, not a value from the reply. Nothing is stored here; the caller
        // saves the result through saveToken, saveVip and saveTelegramId.
        return AndroidSession(
            token = json.getString("session_token"),
            telegramUserId = telegramUserId.trim(),
            vipActive = vip.optBoolean("active", false),
            vipPlan = vip.optString("plan"),
            vipDaysLeft = vip.optInt("days_left", 0),
            vipExpiresAt = vip.optString("expires_at")
        )
    }

    fun loadTelegramId(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TELEGRAM_ID_KEY, "") ?: ""
    }

    fun saveTelegramId(context: Context, id: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(TELEGRAM_ID_KEY, id).apply()
    }

    // Favorites are held locally as a comma-separated list of uids.
    fun loadFavorites(context: Context): List<String> {
        val raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(FAVORITES_KEY, "") ?: ""
        // An empty stored string splits into a single blank entry, which the filter drops, so
        // empty storage gives an empty list.
        return raw.split(",").filter { it.isNotBlank() }
    }

    fun saveFavorites(context: Context, uids: List<String>) {
        // The list is joined in its given order, and loadFavorites returns it in the same order.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(FAVORITES_KEY, uids.joinToString(",")).apply()
    }

    fun clearToken(context: Context) {
        // Only the stored token is removed. The in-memory sessionToken keeps being sent as a
        // cookie until logout or a process restart.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(TOKEN_KEY).apply()
    }

    @Throws(IOException::class, JSONException::class)
    fun login(phone: String, password: String): String = auth("/api/auth/login", phone, password)

    @Throws(IOException::class, JSONException::class)
    fun register(phone: String, password: String): String = auth("/api/auth/register", phone, password)

    @Throws(IOException::class, JSONException::class)
    private fun auth(path: String, phone: String, password: String): String {
        val body = JSONObject()
            .put("phone", phone)
            .put("password", password)
            .toString()
        return JSONObject(request("POST", path, body = body)).getString(TOKEN_KEY)
    }

    @Throws(IOException::class, JSONException::class)
    fun me(token: String): ApiUser {
        // The token is sent as a Bearer header. org.json's optString returns the text "null" for a
        // JSON null, so that text is also mapped to a Kotlin null.
        val json = JSONObject(request("GET", "/api/auth/me", token))
        return ApiUser(
            id = json.getInt("id"),
            phone = json.getString("phone"),
            role = json.optString("role", "user"),
            isActive = json.optBoolean("is_active", true),
            vipUntil = json.optString("vip_until").let { if (it.isBlank() || it == "null") null else it }
        )
    }

    @Throws(IOException::class, JSONException::class)
    fun movies(): List<ApiMovie> {
        // The reply is a top-level array, and every item is tagged with kind "movie" whatever its
        // content_type says.
        val json = JSONArray(request("GET", "/api/movies"))
        return buildList {
            repeat(json.length()) { index ->
                add(parseMovie(json.getJSONObject(index), "movie"))
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun seriesList(): List<ApiMovie> {
        // The reply is an object wrapping a "series" array; a missing array yields an empty list.
        val json = JSONObject(request("GET", "/api/series"))
        val list = json.optJSONArray("series") ?: JSONArray()
        return buildList {
            repeat(list.length()) { index ->
                add(parseMovie(list.getJSONObject(index), "series"))
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun catalog(): List<ApiMovie> = movies() + seriesList()

    // Filter taxonomy straight from the server; blank entries are skipped.
    @Throws(IOException::class, JSONException::class)
    fun taxonomy(): ApiTaxonomy {
        val json = JSONObject(request("GET", "/api/taxonomy"))
        fun list(key: String): List<String> {
            val arr = json.optJSONArray(key) ?: JSONArray()
            return buildList {
                repeat(arr.length()) { i ->
                    val v = arr.optString(i).trim()
                    if (v.isNotEmpty()) add(v)
                }
            }
        }
        return ApiTaxonomy(
            years = list("years"),
            countries = list("countries"),
            genres = list("genres")
        )
    }

    @Throws(IOException::class, JSONException::class)
    fun vipPlans(): List<ApiPlan> {
        // A missing field falls back to a default: 1 month, a price of 0.0 and "USD". purchasable
        // goes through flag, so the values 1 and "true" both count as true.
        val json = JSONObject(request("GET", "/api/vip/plans"))
        val items = json.optJSONArray("plans") ?: JSONArray()
        return buildList {
            repeat(items.length()) { index ->
                val item = items.getJSONObject(index)
                add(
                    ApiPlan(
                        code = item.optString("code"),
                        title = item.optString("title"),
                        durationMonths = item.optInt("duration_months", 1),
                        price = item.optDouble("price_amount", 0.0),
                        currency = item.optString("currency", "USD"),
                        purchasable = item.flag("purchasable", false)
                    )
                )
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun vipPaymentMethods(): List<ApiPaymentMethod> {
        // Every field is read with optString, so a missing field becomes "".
        val json = JSONObject(request("GET", "/api/vip/payment-methods"))
        val items = json.optJSONArray("methods") ?: JSONArray()
        return buildList {
            repeat(items.length()) { index ->
                val item = items.getJSONObject(index)
                add(
                    ApiPaymentMethod(
                        code = item.optString("code"),
                        title = item.optString("title"),
                        accountName = item.optString("account_name"),
                        accountNumber = item.optString("account_number"),
                        instructions = item.optString("instructions")
                    )
                )
            }
        }
    }

    /**
     * These two methods only build strings and make no network call.
     */
    fun movieStreamUrl(movieId: Int): String = "${getBaseUrl()}/api/movies/$movieId/stream"
    fun episodeStreamUrl(episodeId: Int): String = "${getBaseUrl()}/api/episodes/$episodeId/stream"

    @Throws(IOException::class, JSONException::class)
    fun searchMovies(query: String): List<ApiMovie> {
        // Each search downloads the whole catalog and filters it on the device. The match is a
        // case-insensitive substring test on the title or the original title.
        val source = catalog()
        if (query.isBlank()) return source
        return source.filter { it.title.contains(query.trim(), ignoreCase = true) || it.originalTitle.contains(query.trim(), ignoreCase = true) }
    }

    @Throws(IOException::class, JSONException::class)
    fun seasons(seriesId: Int): List<ApiSeason> {
        // A missing season id or number falls back to the position plus one, and so does a missing
        // episode number. Both season id reads use the same fallback, so each episode's seasonId
        // matches its season. Fields absent from this reply get fixed values: a blank description,
        // "published", media ready and "video/mp4". isVip stays null when is_vip is missing or
        // null.
        val json = JSONObject(request("GET", "/api/series/$seriesId"))
        val seasonsArray = json.optJSONArray("seasons") ?: JSONArray()
        return buildList {
            repeat(seasonsArray.length()) { index ->
                val season = seasonsArray.getJSONObject(index)
                val episodesArray = season.optJSONArray("episodes") ?: JSONArray()
                val episodes = buildList {
                    repeat(episodesArray.length()) { epIndex ->
                        val item = episodesArray.getJSONObject(epIndex)
                        add(
                            ApiEpisode(
                                id = item.getInt("id"),
                                movieId = seriesId,
                                seasonId = season.optInt("id", index + 1),
                                number = item.optInt("episode_number", epIndex + 1),
                                title = item.optString("title"),
                                description = "",
                                durationSeconds = item.optInt("duration", 0),
                                isVip = if (item.isNull("is_vip")) null else item.flag("is_vip", false),
                                status = "published",
                                posterUrl = "",
                                mediaReady = true,
                                mediaMime = "video/mp4"
                            )
                        )
                    }
                }
                add(
                    ApiSeason(
                        id = season.optInt("id", index + 1),
                        movieId = seriesId,
                        number = season.optInt("season_number", index + 1),
                        title = season.optString("title"),
                        status = "published",
                        episodes = episodes
                    )
                )
            }
        }
    }

    /**
     * No request is made and the token is ignored. The result is always the direct stream URL,
     * with zero expiry and zero resume position.
     */
    fun playback(@Suppress("UNUSED_PARAMETER") token: String, movieId: Int): ApiPlayback = ApiPlayback(
        movieId = movieId,
        episodeId = null,
        playbackUrl = movieStreamUrl(movieId),
        sourceType = "url",
        mimeType = "video/mp4",
        expiresIn = 0,
        resumePosition = 0,
        warning = ""
    )

    /**
     * movieId is set to 0 because only the episode id is known here.
     */
    fun episodePlayback(@Suppress("UNUSED_PARAMETER") token: String, episodeId: Int): ApiPlayback = ApiPlayback(
        movieId = 0,
        episodeId = episodeId,
        playbackUrl = episodeStreamUrl(episodeId),
        sourceType = "url",
        mimeType = "video/mp4",
        expiresIn = 0,
        resumePosition = 0,
        warning = ""
    )

    @Throws(IOException::class, JSONException::class)
    fun favorites(token: String): List<ApiMovie> = parseMovieArray(request("GET", "/api/favorites", token))

    @Throws(IOException::class, JSONException::class)
    fun history(token: String): List<ApiMovie> {
        // Each entry wraps its movie under "movie". An entry without one makes getJSONObject
        // throw, and that aborts the whole list.
        val json = JSONArray(request("GET", "/api/history", token))
        return buildList {
            repeat(json.length()) { index ->
                val item = json.getJSONObject(index)
                val movie = item.getJSONObject("movie")
                add(parseMovie(movie, "movie"))
            }
        }
    }

    @Throws(IOException::class)
    fun addFavorite(token: String, movieId: Int) {
        // Only the status code matters; the reply body is discarded.
        request("POST", "/api/favorites/$movieId", token)
    }

    @Throws(IOException::class)
    fun removeFavorite(token: String, movieId: Int) {
        request("DELETE", "/api/favorites/$movieId", token)
    }

    @Throws(IOException::class)
    fun saveHistory(token: String, movieId: Int, positionSeconds: Int = 0, durationSeconds: Int = 0) {
        // The position and duration go in the query string, and no body is written.
        request("POST", "/api/history/$movieId?position_seconds=$positionSeconds&duration_seconds=$durationSeconds", token)
    }

    @Throws(IOException::class)
    fun saveEpisodeHistory(token: String, episodeId: Int, positionSeconds: Int = 0, durationSeconds: Int = 0) {
        request("POST", "/api/episode-history/$episodeId?position_seconds=$positionSeconds&duration_seconds=$durationSeconds", token)
    }

    @Throws(IOException::class, JSONException::class)
    fun registerDevice(token: String, deviceId: String, deviceName: String): ApiDevice {
        val body = JSONObject().put("device_id", deviceId).put("device_name", deviceName).toString()
        // The reply is parsed as one device, so a missing id throws JSONException.
        return parseDevice(JSONObject(request("POST", "/api/devices", token, body)))
    }

    @Throws(IOException::class, JSONException::class)
    fun devices(token: String): List<ApiDevice> {
        val json = JSONArray(request("GET", "/api/devices", token))
        return buildList { repeat(json.length()) { index -> add(parseDevice(json.getJSONObject(index))) } }
    }

    @Throws(IOException::class)
    fun removeDevice(token: String, id: Int) {
        request("DELETE", "/api/devices/$id", token)
    }

    @Throws(IOException::class, JSONException::class)
    fun config(): Map<String, String> {
        val json = JSONObject(request("GET", "/api/config"))
        // Every value is turned into a string with optString. A nested object or array becomes its
        // JSON text.
        return json.keys().asSequence().associateWith { json.optString(it) }
    }

    // Android version gate from /api/app/version. A min version of 0 disables the gate.
    // Any failure online yields null and falls back to [cachedGate].
    data class AppGate(val minVersionCode: Int, val latestVersionName: String, val updateUrl: String)

    fun appGate(context: Context): AppGate? {
        /**
         * runCatching turns network, HTTP and JSON failures into null. A reply whose min is zero
         * or less also gives null, so in that case the cached gate is returned and kept rather
         * than cleared.
         */
        val fresh: AppGate? = runCatching {
            val json = JSONObject(request("GET", "/api/app/version"))
            val min = json.optInt("android_min_version", 0)
            if (min <= 0) null else AppGate(
                minVersionCode = min,
                latestVersionName = json.optString("android_latest_version").trim(),
                updateUrl = json.optString("android_update_url").trim()
            )
        }.getOrNull()
        if (fresh != null) {
            // The cache is overwritten only when a valid gate arrives.
            context.getSharedPreferences(GATE_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(GATE_MIN_KEY, fresh.minVersionCode)
                .putString(GATE_NAME_KEY, fresh.latestVersionName)
                .putString(GATE_URL_KEY, fresh.updateUrl)
                .apply()
            return fresh
        }
        // No fresh gate: fall back to the last gate we saw, so an install that's already behind
        // keeps being shown the update screen even with no network.
        return cachedGate(context)
    }

    // The most recently fetched gate, used as the offline fallback.
    fun cachedGate(context: Context): AppGate? {
        val prefs = context.getSharedPreferences(GATE_PREFS, Context.MODE_PRIVATE)
        val min = prefs.getInt(GATE_MIN_KEY, 0)
        // A stored min of zero or less, including the default when nothing is cached, means no
        // gate.
        if (min <= 0) return null
        return AppGate(
            min,
            prefs.getString(GATE_NAME_KEY, "") ?: "",
            prefs.getString(GATE_URL_KEY, "") ?: ""
        )
    }

    /**
     * True only when a gate exists and its minVersionCode is above this build's VERSION_CODE.
     */
    fun isOutdated(gate: AppGate?): Boolean =
        gate != null && com.mellano.app.BuildConfig.VERSION_CODE < gate.minVersionCode

    // Submits a manual-payment order to POST /api/payments as multipart/form-data built by hand:
    // text fields `method`, `plan_months`, `amount_usdt`, `transaction_code` plus the optional
    // image field `receipt`. On a non-2xx response the backend's `detail` message is thrown.
    @Throws(IOException::class)
    fun submitPayment(
        context: Context,
        token: String,
        method: String,
        transactionCode: String,
        receiptUri: Uri?,
        planMonths: Int = 1,
        amountUsdt: Double = 5.0
    ) {
        // The boundary is based on the current time, so each upload uses a different delimiter.
        val boundary = "----MellaNo" + System.currentTimeMillis()
        // openConnection sets doOutput for POST. The boundary travels in the Content-Type so the
        // server can split the parts.
        val conn = openConnection("POST", "/api/payments", token, "multipart/form-data; boundary=$boundary")
        BufferedOutputStream(conn.outputStream).use { out ->
            fun writeTextPart(name: String, value: String) {
                // Each text part is written as a delimiter line, a Content-Disposition header, a
                // blank line, the value, and a closing CRLF.
                out.write("--$boundary\r\n".toByteArray())
                out.write("Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray())
                out.write(value.toByteArray(Charsets.UTF_8))
                out.write("\r\n".toByteArray())
            }
            writeTextPart("method", method)
            writeTextPart("plan_months", planMonths.toString())
            // Double.toString formats the default 5.0 as "5.0".
            writeTextPart("amount_usdt", amountUsdt.toString())
            writeTextPart("transaction_code", transactionCode)
            if (receiptUri != null) {
                out.write("--$boundary\r\n".toByteArray())
                out.write("Content-Disposition: form-data; name=\"receipt\"; filename=\"receipt.jpg\"\r\n".toByteArray())
                out.write("Content-Type: image/jpeg\r\n\r\n".toByteArray())
                // If the resolver returns no stream, the part is still sent, but with empty
                // content. The filename and type are fixed whatever the image really is.
                context.contentResolver.openInputStream(receiptUri)?.use { it.copyTo(out) }
                out.write("\r\n".toByteArray())
            }
            // The trailing "--" marks the end of the multipart body, and the use block closes the
            // stream afterwards.
            out.write("--$boundary--\r\n".toByteArray())
            out.flush()
        }
        readResponse(conn) // throws IOException('detail') on a non-2xx response
    }

    private fun parsePlayback(json: JSONObject) = ApiPlayback(
        movieId = json.getInt("movie_id"),
        episodeId = if (json.isNull("episode_id")) null else json.optInt("episode_id"),
        playbackUrl = json.getString("playback_url"),
        sourceType = json.optString("source_type", "url"),
        mimeType = json.optString("mime_type", "video/mp4"),
        expiresIn = json.optInt("expires_in", 0),
        resumePosition = json.optInt("resume_position", 0),
        warning = json.optString("warning")
    )

    private fun parseEpisode(json: JSONObject) = ApiEpisode(
        id = json.getInt("id"),
        movieId = json.getInt("movie_id"),
        seasonId = json.getInt("season_id"),
        number = json.optInt("number", 1),
        title = json.optString("title"),
        description = json.optString("description"),
        durationSeconds = json.optInt("duration_seconds", 0),
        isVip = if (json.isNull("is_vip")) null else json.optBoolean("is_vip"),
        status = json.optString("status", "published"),
        posterUrl = json.optString("poster_url"),
        mediaReady = json.optBoolean("media_ready", false),
        mediaMime = json.optString("media_mime")
    )

    @Throws(JSONException::class)
    private fun parseMovieArray(raw: String): List<ApiMovie> {
        val json = JSONArray(raw)
        return buildList { repeat(json.length()) { index -> add(parseMovie(json.getJSONObject(index), "movie")) } }
    }

    // Accepts either an absolute URL or a path relative to getBaseUrl(); relative paths are
    // joined to the base URL. Blank/whitespace input stays blank.
    private fun absoluteUrl(raw: String): String {
        val v = raw.trim()
        if (v.isBlank()) return ""
        // For example, "img/a.jpg" becomes the base plus "/img/a.jpg", while "/img/a.jpg" is
        // appended without an extra slash.
        return when {
            v.startsWith("http://") || v.startsWith("https://") -> v
            v.startsWith("/") -> "${getBaseUrl()}$v"
            else -> "${getBaseUrl()}/$v"
        }
    }

    // Robust boolean read: handles a JSON bool, a 0/1 number, or a quoted "true"/"1" string.
    // A missing/null key returns the default.
    private fun JSONObject.flag(key: String, default: Boolean): Boolean {
        if (isNull(key)) return default
        // A value of 2 gives true, and the text "yes" gives false.
        return when (val v = opt(key)) {
            is Boolean -> v
            is Number -> v.toInt() != 0
            is String -> v.equals("true", ignoreCase = true) || v == "1"
            else -> default
        }
    }

    /**
     * Keys are tried in the given order, and the first one holding a real value wins. The literal
     * text "null" is skipped like a blank.
     */
    private fun firstNonBlank(json: JSONObject, vararg keys: String): String {
        keys.forEach { key ->
            if (!json.isNull(key)) {
                val value = json.optString(key)
                if (value.isNotBlank() && value != "null") return value
            }
        }
        return ""
    }

    private fun parseMovie(json: JSONObject, kind: String): ApiMovie {
        val poster = absoluteUrl(json.optString("poster_url"))
        // The banner comes from banner_url if set, otherwise from backdrop_url, and is made
        // absolute.
        val banner = absoluteUrl(json.optString("banner_url").ifBlank { json.optString("backdrop_url") })
        // Counts, content_type and source_type are read with fallbacks so the same parser
        // serves both the movie and the series shapes.
        val seasonCount = json.optInt("season_count", 0)
        val episodeCount = json.optInt("episode_count", 0)
        val rawContentType = json.optString("content_type", "movie")
        val rawSourceType = json.optString("source_type")
        // contentFormat and hasEpisodes follow the kind argument, not the payload. videoReady
        // falls back to whether source_type is set. createdAt takes the first filled key from a
        // list of date field names.
        return ApiMovie(
            kind = kind,
            id = json.getInt("id"),
            title = json.optString("title"),
            originalTitle = json.optString("original_title"),
            description = json.optString("description"),
            year = json.optString("year"),
            country = json.optString("country"),
            genre = json.optString("genre"),
            contentType = rawContentType,
            contentFormat = if (kind == "series") "series" else "single",
            subtype = json.optString("subtype", "standard"),
            language = json.optString("language"),
            author = json.optString("author"),
            narrator = json.optString("narrator"),
            quality = json.optString("quality"),
            isVip = json.flag("is_vip", false),
            isFeatured = json.flag("is_featured", false),
            posterUrl = poster,
            // Prefer banner, then backdrop, then poster.
            backdropUrl = banner.ifBlank { poster },
            rating = json.optDouble("rating", 0.0),
            videoReady = json.flag("has_stream", rawSourceType.isNotBlank()),
            mediaSource = rawSourceType.ifBlank { json.optString("media_source") },
            seasonCount = seasonCount,
            episodeCount = episodeCount,
            hasEpisodes = kind == "series",
            createdAt = firstNonBlank(json, "created_at", "added_at", "created", "date_added", "publish_date", "published_at", "updated_at")
        )
    }

    private fun parseDevice(json: JSONObject) = ApiDevice(
        id = json.getInt("id"),
        deviceId = json.optString("device_id"),
        deviceName = json.optString("device_name", "Android"),
        lastSeen = json.optString("last_seen")
    )

    @Throws(IOException::class)
    private fun request(method: String, path: String, token: String? = null, body: String? = null): String {
        // The JSON content type is set on every request, GET included.
        val conn = openConnection(method, path, token, "application/json; charset=utf-8")
        if (body != null) {
            // Writing a body needs doOutput, which openConnection sets only for POST, PUT and
            // PATCH. Every caller that passes a body uses POST.
            conn.outputStream.use { out -> out.write(body.toByteArray(Charsets.UTF_8)) }
        }
        return readResponse(conn)
    }

    @Throws(IOException::class)
    private fun openConnection(method: String, path: String, token: String?, contentType: String): HttpURLConnection {
        // The path is appended verbatim, so any query string it carries, as in saveHistory, goes
        // along unchanged.
        return (URL(getBaseUrl() + path).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            doInput = true
            useCaches = false
            instanceFollowRedirects = true
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", contentType)
            setRequestProperty("User-Agent", "MellaNo-Android/2.1")
            if (!token.isNullOrBlank()) setRequestProperty("Authorization", "Bearer $token")
            // A request may carry both headers: the Bearer token from the argument and the cookie
            // from sessionToken.
            if (sessionToken.isNotBlank()) setRequestProperty("Cookie", "mellano_session=$sessionToken")
            if (method in setOf("POST", "PUT", "PATCH")) doOutput = true
        }
    }

    @Throws(IOException::class)
    private fun readResponse(conn: HttpURLConnection): String {
        // Reading responseCode sends the request if it has not gone out yet, and blocks until the
        // status arrives.
        val code = conn.responseCode
        val stream = if (code in 200..299) conn.inputStream else conn.errorStream
        // errorStream can be null; the body then reads as "".
        val response = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        // The connection is released before the status check, so it is freed on both the success
        // path and the error path.
        conn.disconnect()
        if (code !in 200..299) {
            // A JSON body without a detail gives "", and a body that is not JSON gives null. Both
            // fall back to a message such as "Server error: HTTP 502".
            val detail = runCatching { JSONObject(response).optString("detail") }.getOrNull()
            throw IOException(detail?.takeIf { it.isNotBlank() } ?: "Server error: HTTP $code")
        }
        return response
    }

}
