package com.esafirm.imagepicker.model

/**
 * Stand-in for esafirm android-image-picker 3.x (JitPack only): a picked picture, here the file
 * that the camera saved.
 */
data class Image(val id: Long, val name: String, val path: String)
