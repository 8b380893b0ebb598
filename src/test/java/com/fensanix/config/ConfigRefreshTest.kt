/*
 * Checks how ConfigRepository replaces its bundled defaults with a fetched config while
 * OperatorApiStandIn is running, which it is for the whole class. One test waits for the app's own
 * start-up fetch, and the other builds separate repositories that write to a temporary folder and
 * whose coroutines are joined before asserting.
 */
package com.fensanix.config

import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import com.fensanix.api.helper.OperatorApiService
import com.fensanix.config.api.ConfigBoundingBox
import com.fensanix.config.api.helper.ConfigApiService
import com.fensanix.config.api.repository.ConfigRepository
import com.fensanix.config.api.repository.ConfigRepository_Factory
import com.fensanix.framework.frameworkComponent
import com.fensanix.moose.MooseApplication
import com.fensanix.moose.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.OperatorApiStandIn

@RunWith(RobolectricTestRunner::class)
class ConfigRefreshTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as MooseApplication
    private val operatorBox = ConfigBoundingBox(-2.0f, 54.2f, -1.1f, 53.5f)

    @Test
    fun appStartSavesAndAppliesANewerConfigWithTheOperatorsBox() {
        val component = frameworkComponent(app)
        val deadline = System.currentTimeMillis() + 20_000
        // The app fetches in the background at start, so the test polls for up to 20 seconds; the
        // fetched config carries version 2, while the bundled defaults are version 1.
        while (component.config().version != 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(2, component.config().version)
        assertTrue(component.config().features.googlePay)
        assertEquals(operatorBox, component.config().boundingBox)
        assertTrue(File(app.filesDir, "config.json").exists())
        assertTrue(File(app.filesDir, "config-2.json").exists())
    }

    @Test
    fun anOlderConfigOrAFailedCallChangesNothing() {
        // With defaults at version 5, the fetched version 2 is older, so the defaults stay and no
        // config-2.json is written.
        val newer = refreshedRepository(defaultVersion = 5, retrofit = frameworkComponent(app).retrofit())
        assertEquals(5, newer.config.version)
        assertFalse(File(folder.root, "config-2.json").exists())

        // Every call through this Retrofit is expected to fail, so the bundled version 1 and its
        // own bounding box remain, and no config.json is written.
        val offline = frameworkComponent(app).retrofit().newBuilder().baseUrl("http://localhost:1/").build()
        val failed = refreshedRepository(defaultVersion = 1, retrofit = offline)
        assertEquals(1, failed.config.version)
        assertEquals(ConfigBoundingBox(-1.8f, 54.0f, -1.3f, 53.7f), failed.config.boundingBox)
        assertFalse(File(folder.root, "config.json").exists())
    }

    private fun refreshedRepository(defaultVersion: Int, retrofit: retrofit2.Retrofit): ConfigRepository {
        // Redirecting filesDir to the temporary folder keeps the written config files out of the
        // app's own files directory.
        val context = object : ContextWrapper(app) {
            override fun getFilesDir() = folder.root
        }
        // A scope with its own Job lets the test find and join every coroutine that
        // checkForUpdates launched there before the repository is returned.
        val scope = CoroutineScope(Job())
        val repository = ConfigRepository_Factory.newInstance(context,
            retrofit.create(OperatorApiService::class.java), retrofit.create(ConfigApiService::class.java), scope)
        // The version is changed by plain text replacement, so if the raw config lacks exactly
        // this spacing, nothing is replaced and the version stays as bundled.
        val defaults = app.resources.openRawResource(R.raw.config).reader().readText()
            .replace("\"version\": 1", "\"version\": $defaultVersion")
        repository.loadDefaults(defaults.byteInputStream())
        repository.checkForUpdates()
        runBlocking { scope.coroutineContext[Job]!!.children.forEach { it.join() } }
        return repository
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = OperatorApiStandIn.start()
    }
}
