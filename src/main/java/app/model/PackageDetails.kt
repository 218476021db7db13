package app.model

/**
 * An older package details shape, read only by the unused default kind of
 * app.gallery.CallbackDispatcher (the screen uses PackageViewDto).
 */
data class PackageDetails(
    val name: String? = "",
    val description: String? = "",
    val summary: PackageSummary? = null,
    val items: List<Any?> = emptyList()
)

data class PackageSummary(
    val category: String? = "",
    val type: String? = "",
    val price: String? = "",
    val duration: String? = "",
    val location: String? = "",
    val code: String? = "",
    val status: String? = "",
    val validity: String? = ""
)
