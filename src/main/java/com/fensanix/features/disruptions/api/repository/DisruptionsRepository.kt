package com.fensanix.features.disruptions.api.repository

import javax.inject.Inject

/** The operator's disruptions; nothing in this app reads them yet. */
class DisruptionsRepository @Inject constructor()
