package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.acquisition.ClickDispatcher
import app.repository.AcquisitionRepository
import app.ui.ScreenState
import com.google.gson.Gson
import com.welteno.apps.chtiruwssp.ui.auth.LoginFragment
import com.welteno.apps.chtiruwssp.ui.auth.ServiceError

/**
 * The login screen's state: screenState carries the progress, the server's message and the move
 * to HomeActivity (ActionDispatcher kind 2); uiState carries the failures of the call itself.
 */
class LoginViewModel(val repository: AcquisitionRepository) : ViewModel() {

    @JvmField
    val screenState = MutableLiveData<ScreenState>()
    val uiState = MutableLiveData<ServiceError>()
    val gson = Gson()

    /**
     * The login button: ClickDispatcher kind 2 checks the typed email and password and, when they
     * pass, starts LoginCoroutine with them.
     */
    @Suppress("UNUSED_PARAMETER")
    fun login(fragment: LoginFragment, email: String, password: String) {
        ClickDispatcher(2, fragment).onClick(fragment.view)
    }
}
