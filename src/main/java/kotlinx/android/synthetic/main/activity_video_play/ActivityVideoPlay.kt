package kotlinx.android.synthetic.main.activity_video_play

import android.app.Activity
import android.slkmedia.mediaplayer.VideoTextureView
import android.widget.ImageView
import com.elralix.verification.video.R

// View accessors for layout activity_video_play, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Activity.videoView: VideoTextureView get() = findViewById<VideoTextureView>(R.id.videoView)!!
val Activity.playIcon: ImageView get() = findViewById<ImageView>(R.id.playIcon)!!
