package com.welteno.apps.chtiruwssp.ui.auth

/**
 * Why a server call failed, as the error dialogs tell it apart.
 */
sealed class ServiceError {
    data class APIError(val code: Int) : ServiceError()
    object NetworkError : ServiceError()
    object HeaderError : ServiceError()
    object UnknownError : ServiceError()
}

/**
 * A failed call ends the loading and goes to onError. Loading, messages and the step after a
 * login reach the screen through LoginViewModel.screenState (ActionDispatcher kind 2).
 */
@Suppress("UNUSED_PARAMETER")
fun ServiceError.processing(
    onError: (ServiceError) -> Unit,
    enableLoader: () -> Unit,
    disableLoader: () -> Unit,
    performAction: (String) -> Unit
) {
    disableLoader()
    onError(this)
}
