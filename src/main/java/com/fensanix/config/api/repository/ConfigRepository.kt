/*
 * Keeps the app's configuration: a bundled default that can be set only once, an optional newer
 * config that overrides it, and versioned JSON copies on disk. Callers must run loadDefaults
 * before anything reads config, since config falls back to default, which throws when unset. load
 * and save only ever move to a higher version number. checkForUpdates throttles network refreshes
 * to once per two hours, fetches config and operator in parallel, saves and applies any newer
 * config, then re-runs application setup.
 */
package com.fensanix.config.api.repository

import android.content.Context
import com.fensanix.api.ApiResponse
import com.fensanix.api.helper.OperatorApiService
import com.fensanix.api.model.Operator
import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigBoundingBox
import com.fensanix.config.api.ConfigString
import com.fensanix.config.api.helper.ConfigApiService
import com.fensanix.framework.di.HalApi
import com.fensanix.framework.di.SharedAppScope
import com.fensanix.framework.getBaseApplication
import com.fensanix.framework.util.serialiser.ArrayListJsonAdapter
import com.fensanix.framework.util.serialiser.ConfigStringJsonAdapter
import com.fensanix.framework.util.serialiser.LocalDateSerializer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.callumtaylor.geojson.GeoMoshi
import okio.Okio
import org.joda.time.LocalDate

@Singleton
class ConfigRepository @Inject constructor(
    val context: Context,
    @HalApi val operatorApi: OperatorApiService,
    @HalApi val networkApi: ConfigApiService,
    @SharedAppScope val scope: CoroutineScope
) {
    /**
     * Moshi consults adapters in the order they are added, so the reflective
     * KotlinJsonAdapterFactory goes last and the specific adapters above it take precedence.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().apply {
            GeoMoshi.registerAdapters(this)

            add(LocalDate::class.java, LocalDateSerializer())
            add(ConfigString::class.java, ConfigStringJsonAdapter())
            add(ArrayListJsonAdapter.FACTORY)
            add(KotlinJsonAdapterFactory())
        }.build()
    }

    private var _default: Config? = null
    /**
     * Write-once: a second assignment throws, so loadDefaults may succeed only once per repository
     * instance.
     */
    var default: Config
        get() = _default ?: throw IllegalStateException("No default config has been loaded!")
        set(value) {
            if (_default != null) throw IllegalStateException("Default config has already been set!")
            _default = value
        }

    private var _config: Config? = null
    /**
     * Reads return the newest loaded config, otherwise the default, which throws if loadDefaults
     * has not set one.
     */
    var config: Config
        get() = _config ?: default
        set(value) {
            _config = value
        }

    /**
     * Starts at 0, so the first checkForUpdates call always passes the timeout check.
     */
    internal var lastChecked: Long = 0
    /**
     * Two hours, which is 7,200,000 ms.
     */
    private val REFRESH_TIMEOUT = TimeUnit.HOURS.toMillis(2)

    fun loadDefaults(stream: InputStream) {
        val json = Okio.buffer(Okio.source(stream))
        val config = moshi.adapter(Config::class.java).fromJson(json)
        // A null parse result leaves default unset, so later reads of config will still throw.
        if (config != null) default = config
    }

    fun load(folder: File, version: Int = -1) {
        // For example, version 3 reads "config-3.json", while the default -1 reads "config.json".
        val postfix = if (version == -1) "" else "-$version"
        val file = File(folder, "config$postfix.json")
        if (file.exists()) {
            val json = file.readText()

            try {
                val newConfig = moshi.adapter(Config::class.java).fromJson(json)
                // Only a strictly higher version replaces the current config; an equal or lower
                // version is ignored.
                if (newConfig != null && newConfig.version > config.version) {
                    config = newConfig
                }
            } catch (e: Exception) {
                // Parse failures, and a missing default when config.version is read, are caught
                // here and only printed, leaving config unchanged.
                e.printStackTrace()
            }
        }
    }

    fun save(folder: File, configJson: String, set: Boolean = false) {
        val newConfig = moshi.adapter(Config::class.java).fromJson(configJson)
        // Throws a NullPointerException when the JSON parses to null.
        save(folder, newConfig!!, set)
    }

    fun save(folder: File, newConfig: Config, set: Boolean = false) {
        // Nothing is written unless the new version is higher, so an older or equal config never
        // overwrites the files.
        if (config.version < newConfig.version) {
            val json = moshi.adapter(Config::class.java).toJson(newConfig)
            File(folder, "config.json").writeText(json)
            // Writes two copies: "config.json" for a plain load, and a versioned file that
            // load(folder, version) can pick out.
            File(folder, "config-${newConfig.version}.json").writeText(json)
            // With set false, the file is written but memory keeps the old config until load is
            // called.
            if (set) config = newConfig
        }
    }

    fun checkForUpdates() {
        if (System.currentTimeMillis() - lastChecked > REFRESH_TIMEOUT) {
            // Runs the network calls on IO, then application setup on Default, off the caller's
            // thread.
            scope.launch {
                val refresh = withContext(Dispatchers.IO) {
                    refresh()
                }

                if (refresh) {
                    withContext(Dispatchers.Default) {
                        // Runs only after a config was fetched, even if save skipped it as not
                        // newer.
                        getBaseApplication(context).initComponents()
                        getBaseApplication(context).setup()
                    }
                }
            }
        }
    }

    // Fetches the latest config and operator in parallel; returns false when no config could be fetched
    private suspend fun CoroutineScope.refresh(): Boolean {
        val configCall = async { networkApi.getLatestConfig() }
        val operatorCall = async { operatorApi.getOperator() }

        // awaitAll throws if either call throws, in which case lastChecked is not updated and the
        // next check retries.
        val (configResponse, operatorResponse) = awaitAll(configCall, operatorCall)

        // Updated before the success check, so a failed config response still waits a further two
        // hours.
        lastChecked = System.currentTimeMillis()

        val newConfig = (configResponse as? ApiResponse.Success<Config>)
            ?.data
            ?: return false

        // Sets the in-memory config only when the fetched version is higher than the current one.
        save(context.filesDir, newConfig, true)

        val operator = (operatorResponse as? ApiResponse.Success<Operator>)?.data
        if (operator != null) {
            // Applied to whichever config is current, after saving, so the files on disk do not
            // carry this bounding box.
            config.boundingBox = ConfigBoundingBox(
                operator.boundingBox.left,
                operator.boundingBox.top,
                operator.boundingBox.right,
                operator.boundingBox.bottom,
            )
        }

        return true
    }
}
