/*
 * One recommendation comment with its author's id and creation time; users is not nullable and
 * defaults to an empty UserData.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class RecommendData(
    @b_2("comment")
    val comment: String? = "",
    @b_2("user_id")
    val userId: Int = 0,
    @b_2("created_at")
    val createdAt: String? = "",
    @b_2("users")
    val users: UserData = UserData()
)
