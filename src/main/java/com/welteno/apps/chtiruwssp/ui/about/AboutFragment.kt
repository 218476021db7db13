/*
 * Shows the about text: onViewCreated starts the load on an IO thread, posts the result to a local
 * LiveData, and observes it and the view model's screen state to fill the body and toggle the
 * progress bar.
 */
package com.welteno.apps.chtiruwssp.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import databinding.FragmentAboutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.ScreenState
import viewmodel.AboutViewModel

class AboutFragment : Fragment() {

    companion object {
        const val initialIndex = 0
    }

    var binding: FragmentAboutBinding? = null
    /**
     * The view model is only created the first time value is read, through the initializer that
     * holds this fragment.
     */
    private val viewModel: Lazy<AboutViewModel> = lazy(AboutViewModelInitializer(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // With binding cleared, the observers' safe calls make late updates do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.value.run {
            // Progress is shown before loading starts and hidden only by the aboutData observer.
            screenState.value = ScreenState.ProgressState(true)
            val aboutData = MutableLiveData<String?>()
            viewModelScope.launch(Dispatchers.IO) {
                // postValue is needed here because setValue throws when called off the main
                // thread.
                aboutData.postValue(loadAbout())
            }

            aboutData.observe(viewLifecycleOwner) { text ->
                binding?.body?.text = text
                screenState.value = ScreenState.ProgressState(false)
            }
        }

        viewModel.value.screenState.observe(viewLifecycleOwner) { state ->
            binding?.progressBar?.visibility =
                if (state is ScreenState.ProgressState && state.isShow) View.VISIBLE else View.GONE
        }
    }
}
