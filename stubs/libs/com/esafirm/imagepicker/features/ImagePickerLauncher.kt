package com.esafirm.imagepicker.features

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig
import com.esafirm.imagepicker.model.Image

/**
 * Stand-in for esafirm android-image-picker 3.x (JitPack only): starts ImagePickerActivity and
 * hands the pictures it returns to the callback (an empty list when nothing was taken).
 */
class ImagePickerLauncher(
    private val context: () -> Context,
    private val resultLauncher: ActivityResultLauncher<Intent>
) {
    fun launch(config: CameraOnlyConfig) {
        resultLauncher.launch(ImagePickerActivity.createIntent(context(), config))
    }
}

fun Fragment.registerImagePicker(
    context: () -> Context = { requireContext() },
    callback: (List<Image>) -> Unit
): ImagePickerLauncher = ImagePickerLauncher(
    context,
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        callback(ImagePickerActivity.getImages(it.data))
    }
)
