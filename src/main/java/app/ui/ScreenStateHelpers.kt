/*
 * Small setters that put a ScreenState into a MutableLiveData, either as extensions or with the
 * LiveData passed last. They assign through setValue, so they must run on the main thread.
 * showError and showMessage set ShowMessage, which leaves errorMessage null and isEmptyView false;
 * error and setError set Error, which fills both.
 */
package app.ui

import androidx.lifecycle.MutableLiveData

fun MutableLiveData<ScreenState>.setLoading(isLoading: Boolean) {
    value = ScreenState.ProgressState(isLoading)
}

fun MutableLiveData<ScreenState>.showError(message: String) {
    value = ScreenState.ShowMessage(message)
}

fun MutableLiveData<ScreenState>.loading(isLoading: Boolean) {
    value = ScreenState.Loading(isLoading)
}

fun MutableLiveData<ScreenState>.error(message: String) {
    value = ScreenState.Error(message)
}

fun setLoading(isLoading: Boolean, state: MutableLiveData<ScreenState>) {
    state.value = ScreenState.ProgressState(isLoading)
}

fun showError(message: String, state: MutableLiveData<ScreenState>) {
    state.value = ScreenState.ShowMessage(message)
}

fun setError(message: String, state: MutableLiveData<ScreenState>) {
    state.value = ScreenState.Error(message)
}

fun showMessage(message: String, mutableState: MutableLiveData<ScreenState>) {
    mutableState.value = ScreenState.ShowMessage(message)
}
