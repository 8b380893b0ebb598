package com.fensanix.moose.di

import android.content.Context
import com.fensanix.moose.MooseApplication

/** The app's component, as the application holds it now. */
fun Context.mooseComponent(): MooseComponent = (applicationContext as MooseApplication).mooseComponent
