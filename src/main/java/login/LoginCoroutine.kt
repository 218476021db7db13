/*
 * Runs as a coroutine body. The login call happens in the invoking scope's context, then the code
 * switches to Dispatchers.Main to set the view model's states. Loading(false) is set before any
 * branch, so it is set whatever the outcome.
 */
package login

import androidx.core.content.edit
import app.logging.Logger
import app.login.LoginViewModel
import app.network.NetworkResult
import app.ui.ScreenState
import app.util.pref
import com.welteno.apps.chtiruwssp.ui.auth.ServiceError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.LoginRequest

/**
 * Sends the login request. On success it stores the session (userId, username, drawerMenu,
 * districtData) and moves on; a refused login shows the server's message; a failed call goes to
 * uiState.
 */
class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val request: LoginRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result is a NetworkResult, and the when below handles four of its cases.
        val result = viewModel.repository.api.login(request)
        withContext(Dispatchers.Main) {
            viewModel.screenState.value = ScreenState.Loading(false)
            when (result) {
                is NetworkResult.Success -> {
                    val header = result.body
                    val user = header.data
                    // A Success response can still refuse the login: the session is stored only
                    // when the success flag is true and the user data is non-null.
                    if (header.success && user != null) {
                        pref.edit {
                            putInt("userId", user.userId)
                            putString("username", user.name)
                            // Menu and districts are stored as Gson JSON strings, so readers must
                            // parse them back with matching types.
                            putString("drawerMenu", viewModel.gson.toJson(user.menu))
                            putString("districtData", viewModel.gson.toJson(user.districts))
                        }
                        // edit without commit=true queues an apply, so NextState is set without
                        // waiting for the disk write.
                        viewModel.screenState.value = ScreenState.NextState
                    } else {
                        // A refused login that has no server message falls back to a fixed text.
                        viewModel.screenState.value =
                            ScreenState.ShowMessage(header.message ?: "Login failed, please try again")
                    }
                }
                is NetworkResult.ServerError -> viewModel.uiState.value = ServiceError.APIError(result.code)
                is NetworkResult.NetworkError -> viewModel.uiState.value = ServiceError.NetworkError
                is NetworkResult.UnknownError -> {
                    // Only unknown errors are logged, with their throwable, before uiState reports
                    // them.
                    Logger.logThrowable(result.throwable)
                    viewModel.uiState.value = ServiceError.UnknownError
                }
            }
        }
    }
}
