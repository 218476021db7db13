package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.ScreenState
import com.welteno.apps.chtiruwssp.R

/**
 * The About screen: its body text is the app's about_text string.
 */
class AboutViewModel(private val context: Context) : ViewModel() {

    val screenState = MutableLiveData<ScreenState>()

    fun loadAbout(): String? = context.getString(R.string.about_text)
}
