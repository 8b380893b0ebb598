/*
 * Checks the ticketing verification helper reached through the tickets component, plus the network
 * changes read from the moose component's service. Each helper call takes the scope, a success
 * lambda and the shared error and offline lambdas. Every callback appends a string to outcomes,
 * and run() blocks until the Job returned by the call finishes, so outcomes keeps the calls in
 * order. The assertions compare those strings after all calls have finished.
 */
package com.fensanix.features.tickets

import com.fensanix.api.ApiResponse
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.verification.api.helpers.VerificationApiService
import com.fensanix.features.verification.api.helpers.VerificationHelper_Factory
import com.fensanix.framework.frameworkComponent
import com.fensanix.moose.MooseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.OperatorApiStandIn

@RunWith(RobolectricTestRunner::class)
class TicketingTest {

    /**
     * Cast to MooseApplication to reach puffinComponent and mooseComponent.
     */
    private val app = RuntimeEnvironment.getApplication() as MooseApplication
    /**
     * With no dispatcher in its context, this scope's coroutines run on Dispatchers.Default. The
     * tests still wait on each Job through run().
     */
    private val scope = CoroutineScope(Job())
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private val outcomes = mutableListOf<String>()
    /**
     * Records the HTTP code and message. The test for unknown paths expects the message to be the
     * raw response body.
     */
    private val error = { message: String, code: Int -> outcomes += "error $code $message"; Unit }
    private val offline = { outcomes += "no network" }

    /**
     * Waits for the helper's Job so that its callback has run before the next call or assertion.
     */
    private fun run(call: () -> Job) = runBlocking { call().join() }

    @Test
    fun verificationCallsGoThroughTheTicketsComponent() {
        val helper = app.puffinComponent.ticketsComponent().verificationHelper()
        run { helper.getTicketingUser(scope, { outcomes += "user ${it.email} verified ${it.verified}" }, error, offline) }
        run { helper.getVerificationRequirements("/ticketing/user/verification/requirements", scope, { outcomes += "needs ${it.embeds!!.requirements}" }, error, offline) }
        // A multipart part named "file", with file name id.png and three bytes of image/png
        // content.
        val picture = MultipartBody.Part.createFormData("file", "id.png", RequestBody.create(MediaType.parse("image/png"), byteArrayOf(1, 2, 3)))
        run { helper.postVerificationImage(picture, scope, { outcomes += "picture sent" }, error, offline) }
        run { helper.getVerifications("/ticketing/user/verification/verifications", scope, {
            outcomes += it.embeds!!.verifications.joinToString { v -> "${v.requirement} ${v.status}" } }, error, offline) }
        run { helper.resendVerificationEmail("/ticketing/user/verification/email", scope, { outcomes += "email ${it.code()}" }, error, offline) }
        assertEquals(listOf("user rider@example.org verified false", "needs [photo_id]", "picture sent"), outcomes.take(3))
        // The verifications are joined with joinToString's default ", ". Only the first and last
        // entries are checked.
        assertTrue(outcomes[3].startsWith("proof_of_address accepted") && outcomes[3].endsWith("photo_id pending"))
        assertEquals("email 200", outcomes[4])
    }

    @Test
    fun verificationErrorsAndNoNetworkReachTheirCallbacks() {
        val helper = app.puffinComponent.ticketsComponent().verificationHelper()
        run { helper.getVerifications("/ticketing/user/verification/unknown", scope, { outcomes += "found" }, error, offline) }
        // This overload takes no callbacks. The final assertion allows only two entries, so it
        // must add nothing to outcomes.
        run { helper.getVerifications("/ticketing/user/verification/unknown", scope) }
        // The same Retrofit setup, but with a base URL on port 1. The calls are expected not to
        // connect, so the helper reports them through the offline lambda.
        val unreachable = frameworkComponent(app).retrofit().newBuilder().baseUrl("http://localhost:1/").build()
        // Builds the helper straight from the generated factory with that service, bypassing the
        // component.
        val offlineHelper = VerificationHelper_Factory.newInstance(unreachable.create(VerificationApiService::class.java))
        run { offlineHelper.getTicketingUser(scope, { outcomes += "found" }, error, offline) }
        assertEquals(listOf("error 404 {\"message\":\"No GET /ticketing/user/verification/unknown\"}", "no network"), outcomes)
    }

    @Test
    fun networkChangesAreReadWithTheirLinesAndOperators() {
        val response = runBlocking { app.mooseComponent.serviceApiService().getNetworkChanges() }
        // The cast fails the test if the call returned anything but ApiResponse.Success.
        val changes = (response as ApiResponse.Success).data
        assertEquals(listOf("nc1 recent", "nc2 soon"), changes.map { "${it.id} ${it.status}" })
        assertEquals(listOf("19 Moose Buses"), changes[0].lines.map { "${it.name} ${it.operator?.name}" })
        assertEquals(listOf("T1 Moose Trams", "1 Moose Buses"), changes[1].lines.map { "${it.name} ${it.operator?.name}" })
        // The first line of the second change carries its colours, and the background is compared
        // as a literal string.
        assertEquals("#6A1B9A", changes[1].lines[0].colors.background)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = OperatorApiStandIn.start()
    }
}
