/*
 * Chooses between the folder and image placeholder drawables when loading.
 */
package gallery

enum class GalleryMode {
    FOLDER,
    GALLERY,
}
