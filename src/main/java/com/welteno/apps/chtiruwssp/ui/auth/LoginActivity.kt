package com.welteno.apps.chtiruwssp.ui.auth

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welteno.apps.chtiruwssp.R

/**
 * The launcher: hosts LoginFragment until a login succeeds and HomeActivity replaces it.
 */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
