package com.esafirm.imagepicker.features

/**
 * Stand-in for esafirm android-image-picker 3.x (JitPack only): the folder camera pictures are
 * saved in, inside the public Pictures folder when isRelative, else an absolute path.
 */
data class ImagePickerSavePath(val path: String, val isRelative: Boolean = true)
