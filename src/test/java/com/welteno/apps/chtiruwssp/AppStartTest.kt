/*
 * Robolectric tests that the app starts under TestMainApplication with every Koin definition
 * resolvable. They also check that the API client turns the test server's answers into
 * NetworkResult cases. Each test gets a freshly started ApiServer, stopped afterwards.
 */
package com.welteno.apps.chtiruwssp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.ApiInterface
import app.model2.DataAcquisitionListRequest
import app.network.NetworkResult
import kotlinx.coroutines.runBlocking
import model.LoginRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer
import testutil.Screen
import util.NavigationHelper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = Screen.startServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartsAndEveryDefinitionResolves() {
        // Confirms that the test application is the one running, so its resets of static state
        // have happened.
        assertTrue(ApplicationProvider.getApplicationContext<Application>() is TestMainApplication)
        assertNotNull(NavigationHelper.pref)

        val koin = GlobalContext.get()
        // The registry keys one entry per bound type, so a definition bound to several types
        // appears more than once. toSet collapses these before each definition is resolved by its
        // primary type and qualifier.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.toSet()
        for (definition in definitions) {
            assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier))
        }
        // The count is a floor, not the exact total; it catches a module that loaded no
        // definitions.
        assertTrue("only ${definitions.size} definitions", definitions.size >= 20)
    }

    @Test
    fun serverAnswersBecomeNetworkResults() = runBlocking {
        val api = GlobalContext.get().get<ApiInterface>()

        val denied = api.fetchDataAcquisitionList(DataAcquisitionListRequest())
        // Before login the server refuses the list with 401, which maps to ServerError.
        assertEquals(401, (denied as NetworkResult.ServerError).code)

        val login = api.login(LoginRequest("field@example.com", "field123", "token", "device")) as NetworkResult.Success
        assertTrue(login.body.success)
        assertEquals(7, login.body.data.userId)

        val list = api.fetchDataAcquisitionList(DataAcquisitionListRequest()) as NetworkResult.Success
        assertTrue(list.body.success)

        // Once the server is stopped, the same call must fail to connect and map to NetworkError
        // rather than throw.
        server.stop()
        assertTrue(api.fetchDataAcquisitionList(DataAcquisitionListRequest()) is NetworkResult.NetworkError)
    }
}
