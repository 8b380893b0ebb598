package com.fensanix.api.repository

import javax.inject.Inject

/** The signed-in user; nothing in this app reads it yet. */
class UserRepository @Inject constructor()
