package com.fensanix.features.contactless.api

/**
 * One funding source of a contactless account.
 */
class FundingSource
