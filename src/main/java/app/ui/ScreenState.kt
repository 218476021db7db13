package app.ui

/**
 * What a screen shows besides its data: nothing extra (Idle), a progress bar (ProgressState and
 * its Loading form), a message (ShowMessage and its Error form), or a move on (NextState).
 */
sealed class ScreenState {

    open val showProgress: Boolean get() = false

    open val errorMessage: String? get() = null

    open val isEmptyView: Boolean get() = false

    object Idle : ScreenState()

    object NextState : ScreenState()

    open class ProgressState(@JvmField val isShow: Boolean) : ScreenState() {
        override val showProgress: Boolean get() = isShow
    }

    class Loading(val isLoading: Boolean) : ProgressState(isLoading)

    open class ShowMessage(@JvmField val message: String) : ScreenState()

    class Error(message: String) : ShowMessage(message) {
        override val errorMessage: String get() = message
        override val isEmptyView: Boolean get() = true
    }
}
