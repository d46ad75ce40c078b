/*
 * Android activity that hands its whole screen to the ZalbeRiaApp composable as soon as it is
 * created.
 */
package com.zalberia.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ZalbeRiaApp() }
    }
}
