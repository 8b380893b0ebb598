/*
 * Dagger subcomponent that injects the search tabs' fragments and the lines adapter.
 */
package com.fensanix.features.search.di

import com.fensanix.features.search.ui.adapter.LinesAdapter
import com.fensanix.features.search.ui.fragment.LinesFragment
import com.fensanix.features.search.ui.fragment.SearchFragment
import dagger.Subcomponent

@Subcomponent
interface SearchComponent {
    /**
     * The adapter is injected as well, not only the fragments.
     */
    fun inject(adapter: LinesAdapter)
    fun inject(fragment: LinesFragment)
    fun inject(fragment: SearchFragment)
}
