/*
 * Extends the framework application. initComponents builds the app's Dagger component from the
 * framework component, plus a separate ticketing component. setup then registers the watch and
 * disruption UI modules, sorted by their order.
 */
package com.fensanix.moose

import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.module.twitterdisruptions.module.TwitterDisruptionsUiModule
import com.fensanix.puffin.di.DaggerPuffinComponent
import com.fensanix.puffin.di.PuffinComponent
import com.fensanix.moose.di.DaggerMooseComponent
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.di.MooseModule

/**
 * The phone app: the framework's application with the app's own component and UI modules.
 */
class MooseApplication : BaseFrameworkApplication() {

    lateinit var mooseComponent: MooseComponent
        private set

    /** The ticketing side's component. */
    lateinit var puffinComponent: PuffinComponent
        private set

    override fun initComponents() {
        // Reads the inherited frameworkComponent, which must already be set at this point.
        mooseComponent = DaggerMooseComponent(frameworkComponent, MooseModule())
        puffinComponent = DaggerPuffinComponent(this)
    }

    override fun setup() {
        // Reads mooseComponent, so initComponents must run first or the lateinit property throws;
        // modules with the lowest order come first.
        uiModules = listOf(mooseComponent.watchUiModule(), TwitterDisruptionsUiModule(context = this)).sortedBy { it.order }
    }
}
