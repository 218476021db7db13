package app.packages

import com.google.gson.annotations.SerializedName

/**
 * The packages of one pourashava, as cached under "allPackagesListsData"; each package lists its
 * indicators (sub items).
 */
data class PackageGroup(
    @SerializedName("pourashava_id")
    val pourashavaId: Int = 0,
    @SerializedName("items")
    val items: List<PackageItem>? = emptyList()
)

data class PackageItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("sub_items")
    val subItems: List<PackageSubItem> = emptyList()
)

data class PackageSubItem(
    @SerializedName("package_id")
    val packageId: Int = 0,
    @SerializedName("indicator_id")
    val indicatorId: Int = 0,
    @SerializedName("name")
    val name: String? = ""
)
