package com.fensanix.framework

import android.app.Application
import android.content.Context
import com.fensanix.config.di.ConfigModule
import com.fensanix.framework.di.DaggerFrameworkComponent
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.framework.di.UiModule

/**
 * Builds the framework's objects and the app's config at start; subclasses add their own
 * components and UI modules.
 */
abstract class BaseFrameworkApplication : Application() {

    lateinit var frameworkComponent: FrameworkComponent
        private set

    /** The features listed in the navigation drawer. */
    var uiModules: List<UiModule> = emptyList()
        protected set

    override fun onCreate() {
        super.onCreate()
        // Set first so anything run later in start-up can reach the application.
        instance = this
        frameworkComponent = DaggerFrameworkComponent(this, FrameworkModule(), ConfigModule())
        val configRepository = frameworkComponent.configRepository()
        // Defaults load before the saved config, and both before the components are built.
        resources.openRawResource(R.raw.config).use { configRepository.loadDefaults(it) }
        configRepository.load(filesDir)
        initComponents()
        setup()
        // Checked only once the components and setup have been built.
        configRepository.checkForUpdates()
    }

    /** (Re)builds the components that hand out config-dependent objects. */
    abstract fun initComponents()

    /** (Re)builds what the app shows from its components, such as the UI modules. */
    abstract fun setup()

    companion object {
        lateinit var instance: BaseFrameworkApplication
            private set
    }
}

/**
 * Throws if the app's application class does not extend this one.
 */
fun getBaseApplication(context: Context) = context.applicationContext as BaseFrameworkApplication

fun frameworkComponent(context: Context) = getBaseApplication(context).frameworkComponent
