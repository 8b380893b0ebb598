/*
 * Adds a navigation drawer to the base screen, filled from the application's UI modules. onCreate
 * first lets BaseActivity inflate the drawer layout and set the toolbar. It then hooks the drawer
 * toggle to that toolbar and fills the NavigationView menu with each module's navigation item,
 * sorted by order. Choosing an item closes the drawer and starts the activity of the
 * FeatureMenuItem with the same id.
 */
package com.fensanix.framework.ui.navigationdrawer.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.fensanix.framework.R
import com.fensanix.framework.getBaseApplication
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

/**
 * A screen with the navigation drawer, which lists the navigation items of the application's UI
 * modules; a tap opens the item's entry point.
 */
abstract class NavigationDrawerBaseActivity : BaseActivity() {

    /**
     * BaseActivity inflates this layout and looks up the toolbar, app bar, snackbar host and
     * content frame in it, so the layout must contain all of them.
     */
    override val layoutId: Int
        get() = R.layout.activity_navigation_drawer

    override fun onCreate(savedInstanceState: Bundle?) {
        // super must run first, because it sets the content view and the toolbar that the toggle
        // below uses.
        super.onCreate(savedInstanceState)
        val drawer = requireViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState()

        // Modules without a navigation item are dropped. sortedBy is stable, so items with equal
        // order keep the order of the modules.
        val items = getBaseApplication(this).uiModules.mapNotNull { it.navigationItem() }.sortedBy { it.order }
        val navigation = requireViewById<NavigationView>(R.id.navigation_view)
        items.forEach { navigation.menu.add(Menu.NONE, it.id, it.order, it.text).setIcon(it.icon) }
        navigation.setNavigationItemSelectedListener { selected ->
            drawer.closeDrawers()
            // A plain MenuItem with no entry point matches nothing here, so the listener returns
            // false and the item is not shown as selected. When ids repeat, the first match wins.
            val item = items.firstOrNull { it.id == selected.itemId } as? FeatureMenuItem
            item?.let { startActivity(Intent(this, it.entryPoint)) }
            item != null
        }
    }

    /**
     * Shows the message for the long duration on BaseActivity's snackbar host.
     */
    open fun showSnackbar(success: Boolean, message: String) {
        Snackbar.make(snackbar, message, Snackbar.LENGTH_LONG).show()
    }
}
