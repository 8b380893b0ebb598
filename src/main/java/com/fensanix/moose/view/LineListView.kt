package com.fensanix.moose.view

/** The lines that serve a stop, each name in its line's colours. */
typealias LineListView = LineTextView
