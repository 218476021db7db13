package testutil

import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.api.ApiServer

/** Base of the tests that drive the app against the API stand-in, which runs for the whole test class. */
abstract class StandInTest {

    companion object {
        lateinit var server: ApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = Screen.startServer()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
