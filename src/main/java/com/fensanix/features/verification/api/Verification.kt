package com.fensanix.features.verification.api

/** The ticketing account of the user, and whether its identity is verified. */
class TicketingUser(val email: String? = null, val verified: Boolean = false)

/** What the user must send to be verified, such as "photo_id". */
class VerificationRequirementsApiEmbeds(val requirements: List<String> = emptyList())

/** The verifications sent so far, each with its [status] ("pending", "accepted", "rejected"). */
class VerificationsApiEmbeds(val verifications: List<Verification> = emptyList())

/**
 * Both fields are plain strings, so any requirement or status name passes through as sent.
 */
class Verification(val requirement: String, val status: String)
