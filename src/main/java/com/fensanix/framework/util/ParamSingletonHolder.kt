package com.fensanix.framework.util

/**
 * Holds the one instance of [T], made from the argument of the first [getInstance] call.
 */
open class ParamSingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    /**
     * Later arguments are ignored; the second null check stops two threads both building.
     */
    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
