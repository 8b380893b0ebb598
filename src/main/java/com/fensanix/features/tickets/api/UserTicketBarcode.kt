package com.fensanix.features.tickets.api

/**
 * The barcode of a user's ticket; [provider] names the system that issued it, and picks the
 * subtype when the barcode is read.
 */
sealed class UserTicketBarcode {
    abstract val provider: String?
}

/**
 * Each subtype has its own default; keep them distinct so a read picks one subtype.
 */
class TicketerBarcode(override val provider: String? = "ticketer") : UserTicketBarcode()

class InitBarcode(override val provider: String? = "init") : UserTicketBarcode()
