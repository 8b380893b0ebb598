package com.fensanix.framework.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The theme's value of [attr] as an integer, such as a colour. */
fun resolveInt(@AttrRes attr: Int, context: Context): Int =
    TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data

/** The drawable [id], tinted with [tint]. */
fun Context.getDrawable(@DrawableRes id: Int, @ColorInt tint: Int): Drawable =
    ContextCompat.getDrawable(this, id)!!.mutate().apply { setTint(tint) }

/** The theme's colour for this attribute. */
@ColorInt
fun @receiver:AttrRes Int.resolveColor(context: Context): Int = resolveInt(this, context)

/** These density-independent pixels in pixels. */
fun Int.dip(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/** The drawable with this id. */
fun @receiver:DrawableRes Int.resolveDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)
