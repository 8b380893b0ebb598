/*
 * Dagger module for the watch subcomponent; it declares no bindings.
 */
package com.fensanix.features.watch.di

import dagger.Module

@Module
class WatchModule
