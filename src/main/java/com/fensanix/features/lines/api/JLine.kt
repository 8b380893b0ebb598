/*
 * Maps a JSON:API resource of type legacy-line to a line's names, colours, optional validity
 * dates, branding and related operator.
 */
package com.fensanix.features.lines.api

import com.fensanix.api.model.Colours
import jsonapi.Id
import jsonapi.Relationship
import jsonapi.Resource

/**
 * The id and operator may be absent, and so may the dates, brand name and logo.
 */
@Resource(type = "legacy-line")
data class JLine(
        @Id val id: String?,
        @Relationship("operator") val operator: JOperator?,
        val name: String,
        val title: String,
        val description: String,
        val colors: Colours,
        val startDate:String?,
        val endDate:String?,
        val brandName:String?,
        val logo:String?
)
