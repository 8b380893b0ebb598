/*
 * Builds Moshi with the adapters from JsonConverter.addAdapters and checks how config,
 * funding-source, barcode and date JSON is read and written. roundTrip reads with an adapter and
 * writes back with the same adapter, so its output shows which fields are kept, dropped, reordered
 * or normalised. Other tests check the defaults for missing values and the JsonDataException
 * thrown for missing or null required properties.
 */
package com.fensanix.framework.util.serialiser

import com.fensanix.config.api.ConfigApi
import com.fensanix.config.api.ConfigBoundingBox
import com.fensanix.config.api.ConfigFeatures
import com.fensanix.config.api.ConfigModules
import com.fensanix.config.api.ConfigString
import com.fensanix.config.api.ConfigTokens
import com.fensanix.features.contactless.api.FundingSourcesApiEmbeds
import com.fensanix.features.tickets.api.InitBarcode
import com.fensanix.features.tickets.api.TicketerBarcode
import com.fensanix.features.tickets.api.UserTicketBarcode
import com.fensanix.puffin.util.serialisers.UserTicketBarcodeJsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonAdaptersTest {

    private val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()

    /**
     * reified T lets the adapter be looked up from the type argument alone.
     */
    private inline fun <reified T> roundTrip(json: String): String =
        moshi.adapter(T::class.java).let { it.toJson(it.fromJson(json)) }

    @Test
    fun configAdaptersReadAndWriteBack() {
        // A bare string is written back as an object with an "android" key. The unknown "extra"
        // field is dropped, and output follows a fixed key order, not the input order.
        assertEquals(
            """{"feedbackUrl":{"android":"f"},"websiteUrl":{"android":"w"}}""",
            roundTrip<ConfigApi>("""{"feedbackUrl":"f","extra":[1],"websiteUrl":{"android":"w"}}""")
        )
        // Integers are written back as doubles, the unknown "x" is dropped, and keys come out as
        // left, top, right, bottom.
        assertEquals("""{"left":1.0,"top":2.0,"right":3.0,"bottom":4.0}""",
            roundTrip<ConfigBoundingBox>("""{"bottom":4,"right":3,"top":2,"left":1,"x":0}"""))
        assertEquals("""{"events":true,"moose":false,"puffin":true,"user":false,"watch":true}""",
            roundTrip<ConfigModules>("""{"watch":true,"user":false,"puffin":true,"moose":false,"events":true}"""))
        assertEquals(
            """{"clientId":{"android":"c"},"stripe":{"android":"s"},"merchantName":{"android":"m"}}""",
            roundTrip<ConfigTokens>("""{"clientId":"c","stripe":{"android":"s"},"merchantName":"m"}""")
        )
        val names = listOf("exploreLiveBuses", "exploreBikeShare", "googlePay", "lineColours", "operatorNames",
            "sellerNames", "passengerDisruptions", "timetableAllSwitch", "rewards", "decommissioned",
            "discountCodes", "ticketingLocationSort", "contactless", "subscriptions")
        // Even indices are true. For example, googlePay at index 2 reads true, and the exact round
        // trip needs the output to keep this order.
        val features = names.mapIndexed { i, n -> "\"$n\":${i % 2 == 0}" }.joinToString(",", "{", "}")
        assertEquals(features, roundTrip<ConfigFeatures>(features))
        // map() exposes the flags by their JSON names.
        assertEquals(true, moshi.adapter(ConfigFeatures::class.java).fromJson(features)!!.map()["googlePay"])
    }

    @Test
    fun configApiDefaultsItsWebsiteUrl() {
        // websiteUrl may be missing and then defaults to an empty "android" value. Missing
        // feedbackUrl throws, as checked below.
        val api = moshi.adapter(ConfigApi::class.java).fromJson("""{"feedbackUrl":"f"}""")!!
        assertEquals("f", api.feedbackUrl.android)
        assertEquals("", api.websiteUrl.android)
    }

    @Test
    fun generatedAdaptersRejectMissingAndNullProperties() {
        val api = moshi.adapter(ConfigApi::class.java)
        assertThrows(JsonDataException::class.java) { api.fromJson("""{"websiteUrl":"w"}""") }
        val box = moshi.adapter(ConfigBoundingBox::class.java)
        // "bottom" is missing here, and in the next case "left" is null. Both must throw.
        assertThrows(JsonDataException::class.java) { box.fromJson("""{"left":1,"top":2,"right":3}""") }
        assertThrows(JsonDataException::class.java) { box.fromJson("""{"left":null,"top":2,"right":3,"bottom":4}""") }
        assertThrows(JsonDataException::class.java) {
            // The missing "watch" must throw.
            moshi.adapter(ConfigModules::class.java).fromJson("""{"events":true,"moose":true,"puffin":true,"user":true}""")
        }
        assertThrows(JsonDataException::class.java) {
            // A null list throws, while a missing one gives an empty list, as the funding-source
            // test shows.
            moshi.adapter(FundingSourcesApiEmbeds::class.java).fromJson("""{"funding_sources":null}""")
        }
    }

    @Test
    fun configStringReadsABareStringOrAnObject() {
        val adapter = moshi.adapter(ConfigString::class.java)
        assertEquals("plain", adapter.fromJson("\"plain\"")!!.android)
        // Keys other than "android" are ignored.
        assertEquals("droid", adapter.fromJson("""{"ios":"x","android":"droid"}""")!!.android)
        assertEquals("", adapter.fromJson("{}")!!.android)
        // A null feedbackUrl reads as an empty value, though a missing one throws.
        val api = moshi.adapter(ConfigApi::class.java).fromJson("""{"feedbackUrl":null,"websiteUrl":"w"}""")!!
        assertEquals(listOf("", "w"), listOf(api.feedbackUrl.android, api.websiteUrl.android))
        // Writing always uses the object form.
        assertEquals("""{"android":"a"}""", adapter.toJson(ConfigString("a")))
    }

    @Test
    fun fundingSourcesReadWithAndWithoutTheList() {
        val adapter = moshi.adapter(FundingSourcesApiEmbeds::class.java)
        assertEquals(2, adapter.fromJson("""{"funding_sources":[{},{}]}""")!!.fundingSources.size)
        assertTrue(adapter.fromJson("""{"other":1}""")!!.fundingSources.isEmpty())
        assertEquals("""{"funding_sources":[{}]}""", roundTrip<FundingSourcesApiEmbeds>("""{"funding_sources":[{}]}"""))
    }

    @Test
    fun barcodeProviderPicksTheSubtypeAndWritesBack() {
        val adapter = UserTicketBarcodeJsonAdapter()
        // Only the top-level "provider" picks the subtype, wherever it appears. The nested one
        // inside "other" is ignored.
        val init = adapter.fromJson("""{"other":{"provider":"x"},"provider":"init"}""")
        assertTrue(init is InitBarcode)
        assertTrue(adapter.fromJson("""{"provider":"ticketer"}""") is TicketerBarcode)
        // An unknown provider reads as null. A null provider throws, as checked at the end of this
        // test.
        assertNull(adapter.fromJson("""{"provider":"unknown"}"""))
        for (barcode in listOf<UserTicketBarcode>(InitBarcode(), TicketerBarcode())) {
            assertEquals(barcode.javaClass, adapter.fromJson(adapter.toJson(barcode))!!.javaClass)
        }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"provider":null}""") }
    }

    @Test
    fun datesAndListsOfTheConverter() {
        val type = Types.newParameterizedType(ArrayList::class.java, LocalDate::class.java)
        // The dates are ISO strings, and a leap day must read correctly. A null element stays null
        // and is written back as null.
        val dates = moshi.adapter<ArrayList<LocalDate>>(type).fromJson("""["2024-02-29",null]""")!!
        assertEquals(arrayListOf(LocalDate(2024, 2, 29), null), dates)
        assertEquals("""["2024-02-29",null]""", moshi.adapter<ArrayList<LocalDate>>(type).toJson(dates))
    }
}
