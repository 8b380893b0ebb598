package com.fensanix.framework.di

import javax.inject.Qualifier
import javax.inject.Scope

/** Marks the services and the Retrofit that speak the operator's HAL API. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HalApi

/** Marks the coroutine scope that lives as long as the application. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SharedAppScope

/** The scope of a feature's subcomponent. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
