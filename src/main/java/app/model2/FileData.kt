/*
 * One attached file record holding tableId, its path and an approval flag kept as an Int.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class FileData(
    @b_2("id")
    val id: Int = 0,
    @b_2("table_id")
    val tableId: Int = 0,
    @b_2("file_path")
    val filePath: String? = "",
    @b_2("is_approve")
    val isApprove: Int = 0
)
