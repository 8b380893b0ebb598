package com.fensanix.features.lines.api

import jsonapi.Id
import jsonapi.Relationship
import jsonapi.Resource

/**
 * A change to the operator's network, "recent" or coming "soon", and the lines it changes.
 */
@Resource(type = "network-change")
data class JNetworkChange(
        @Id val id: String?,
        @Relationship("lines") val lines: List<JLine> = emptyList(),
        val title: String,
        val description: String?,
        val status: String,
        val startDate: String?
)

/** The operator of a line. */
@Resource(type = "operator")
data class JOperator(@Id val id: String?, val name: String)
