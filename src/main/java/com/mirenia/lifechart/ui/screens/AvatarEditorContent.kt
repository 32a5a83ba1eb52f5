/*
 * Draws the avatar section of an editor as a centred column: a caption, then a 100dp circle, then
 * a hint line. When an avatar URI is present, the circle is that image, loaded asynchronously by
 * Coil and cropped to fill. When the URI is null, a primary-coloured circle with an edit icon and
 * prompt text takes its place. Both circles send taps to the same callback, each through its own
 * action wrapper.
 */
package com.mirenia.lifechart.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * A null avatarUri means no avatar is set. onAvatarClick is passed on unchanged to whichever
 * circle is drawn.
 */
internal class AvatarEditorContent(
    private val avatarUri: Uri?,
    private val onAvatarClick: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // This Column applies its own 16dp padding and horizontal centring, and adds nothing to
        // the ColumnScope it is given.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("应用头像", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(Modifier.height(8.dp))
            if (avatarUri != null) {
                // ContentScale.Crop scales the image to cover the whole 100dp box and trims the
                // overflow. Clipping to CircleShape then gives a filled circle whatever the source
                // aspect ratio.
                AsyncImage(
                    model = avatarUri,
                    contentDescription = "头像",
                    modifier = Modifier
                        .size(100.dp)
                        .clip(CircleShape)
                        .clickable(onClick = AvatarClickAction(onAvatarClick)),
                    contentScale = ContentScale.Crop
                )
            } else {
                // No avatar chosen yet: show a tappable placeholder circle
                Surface(
                    modifier = Modifier
                        .size(100.dp)
                        .clip(CircleShape)
                        .clickable(onClick = AvatarPlaceholderClickAction(onAvatarClick)),
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.primary
                ) {
                    // fillMaxSize stretches this column over the full 100dp surface, so the icon
                    // and label sit at the centre of the circle.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(Icons.Default.Edit, contentDescription = "编辑", tint = MaterialTheme.colorScheme.onPrimary, modifier = Modifier.size(40.dp))
                        Text("点击设置", color = MaterialTheme.colorScheme.onPrimary, fontSize = 12.sp)
                    }
                }
            }
            // This hint sits outside the if/else, so it shows whether or not an avatar is set.
            Spacer(Modifier.height(4.dp))
            Text("点击更换头像", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}
