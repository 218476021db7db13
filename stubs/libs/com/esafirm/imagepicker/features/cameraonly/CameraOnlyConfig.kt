package com.esafirm.imagepicker.features.cameraonly

import com.esafirm.imagepicker.features.ImagePickerSavePath

/**
 * Stand-in for esafirm android-image-picker 3.x (JitPack only): the picker goes straight to the
 * camera and saves the picture under savePath.
 */
class CameraOnlyConfig(val savePath: ImagePickerSavePath = ImagePickerSavePath("Camera"))
