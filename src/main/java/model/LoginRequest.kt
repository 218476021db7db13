package model

import com.google.gson.annotations.SerializedName

/**
 * The login form's credentials with the stored Firebase token and device id.
 */
data class LoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("firebase_token")
    val firebaseToken: String,
    @SerializedName("device_id")
    val deviceId: String
)
