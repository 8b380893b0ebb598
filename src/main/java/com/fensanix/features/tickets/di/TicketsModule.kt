/*
 * Declares the ticketing subcomponent and the module that supplies it. The builder needs a
 * TicketsModule that holds a Context. The module turns that context into a VerificationApiService
 * made by the framework component's HAL Retrofit.
 */
package com.fensanix.features.tickets.di

import android.content.Context
import com.fensanix.features.verification.api.helpers.VerificationApiService
import com.fensanix.features.verification.api.helpers.VerificationHelper
import com.fensanix.framework.di.HalApi
import com.fensanix.framework.frameworkComponent
import dagger.Module
import dagger.Provides
import dagger.Subcomponent

/** The ticketing objects; its implementation is [DaggerTicketsComponent]. */
@Subcomponent(modules = [TicketsModule::class])
interface TicketsComponent {
    fun verificationHelper(): VerificationHelper

    @Subcomponent.Builder
    interface Builder {
        fun ticketsModule(module: TicketsModule): Builder
        fun build(): TicketsComponent
    }
}

@Module
class TicketsModule(private val context: Context) {

    /**
     * The context's application must be a BaseFrameworkApplication whose onCreate has already
     * built its framework component, or the cast and the lookup in frameworkComponent fail.
     */
    @Provides
    @HalApi
    fun providesVerificationApiService(): VerificationApiService =
        frameworkComponent(context).retrofit().create(VerificationApiService::class.java)
}
