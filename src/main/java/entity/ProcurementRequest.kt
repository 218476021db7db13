package entity

/**
 * categoryId is the id of the procurement type to show (1 on the first load).
 */
data class ProcurementRequest(
    val categoryId: Int
)
