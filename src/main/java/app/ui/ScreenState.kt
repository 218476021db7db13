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

    /**
     * flag is not read; it keeps the two-argument form that callers use.
     */
    open class ProgressState @JvmOverloads constructor(
        @JvmField val isShow: Boolean,
        @Suppress("UNUSED_PARAMETER") flag: Int = 0
    ) : ScreenState() {
        override val showProgress: Boolean get() = isShow
    }

    class Loading @JvmOverloads constructor(
        val isLoading: Boolean,
        flag: Int = 0
    ) : ProgressState(isLoading, flag)

    open class ShowMessage(@JvmField val message: String) : ScreenState()

    class Error(message: String) : ShowMessage(message) {
        override val errorMessage: String get() = message
        override val isEmptyView: Boolean get() = true
    }
}
