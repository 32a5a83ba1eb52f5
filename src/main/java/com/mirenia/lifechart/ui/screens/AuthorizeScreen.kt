/*
 * Shows one authorization-code field and a submit button. A tap with a blank code only raises a
 * toast. Otherwise the trimmed code goes to AuthClient.authorize in a coroutine tied to this
 * composition. On success the server's token, or an empty string when it sent none, goes to
 * onAuthorized together with its expiry. On failure the error message is shown as a toast.
 * isSubmitting disables the button and changes its label while the request is in flight.
 */
package com.mirenia.lifechart.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mirenia.lifechart.network.AuthClient
import kotlinx.coroutines.launch

@Composable
fun AuthorizeScreen(onAuthorized: (token: String, expireAt: String?) -> Unit) {
    // Plain remember, not rememberSaveable, so the typed code and the submitting flag are lost
    // when the activity is recreated.
    var code by remember { mutableStateOf("") }
    var isSubmitting by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves composition, which ends the coroutine
    // launched from the button.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("生命沙盘", fontWeight = FontWeight.Bold) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(
                value = code,
                onValueChange = { code = it },
                label = { Text("授权码") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Disabled while the request runs, so a code is sent once per tap.
            Button(
                onClick = {
                    if (code.isBlank()) {
                        // isBlank rejects whitespace-only input such as "   " before any request
                        // is made.
                        Toast.makeText(context, "请输入授权码", Toast.LENGTH_SHORT).show()
                        // Leaves only the click lambda, so isSubmitting stays false and the button
                        // stays enabled.
                        return@Button
                    }
                    isSubmitting = true
                    scope.launch {
                        // The code is trimmed before sending, so " abc " is sent as "abc". The
                        // blank check above ensures the trimmed code is not empty.
                        AuthClient.authorize(code.trim()).fold(
                            onSuccess = { res -> onAuthorized(res.token ?: "", res.expireAt) },
                            onFailure = { e ->
                                Toast.makeText(context, e.message ?: "授权失败", Toast.LENGTH_SHORT).show()
                            }
                        )
                        // Runs after both branches, so a failed attempt re-enables the button for
                        // another try.
                        isSubmitting = false
                    }
                },
                enabled = !isSubmitting,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp)
            ) {
                // The label follows the same flag that disables the button.
                Text(if (isSubmitting) "验证中..." else "授权")
            }
        }
    }
}
