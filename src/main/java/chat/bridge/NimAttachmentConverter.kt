/*
 * Rebuilds NIM SDK attachments as the app's own attachment classes and returns their JSON.
 * toHmAttachment picks a helper by runtime type and hands it a new app attachment constructed with
 * an empty string. The helper copies the SDK fields into it and serializes it with toJson(false),
 * turning a null result into an empty string. Other attachment types fall back to the SDK's own
 * JSON. MessageConverter uses the result as the body of each non-text message.
 */
package chat.bridge

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.velvatra.hermes.channel.attachment.AudioAttachment
import com.velvatra.hermes.channel.attachment.ImageAttachment
import com.velvatra.hermes.channel.attachment.LocationAttachment
import com.velvatra.hermes.channel.attachment.VideoAttachment


/**
 * Copies path, md5, url, display name, size and duration into the given attachment, mutating it
 * before serializing.
 */
fun audioToJson(
    attachment: AudioAttachment,
    nimAttachment: com.netease.nimlib.sdk.msg.attachment.AudioAttachment
): String {
    attachment.hmpath = nimAttachment.path
    attachment.hmmd5 = nimAttachment.md5
    attachment.hmurl = nimAttachment.url
    attachment.hmdisplayName = nimAttachment.displayName
    attachment.hmsize = nimAttachment.size
    attachment.hmduration = nimAttachment.duration
    return attachment.toJson(false).orEmpty()
}


/**
 * Copies the same file fields as audio except duration, plus width, height and thumbnail URL.
 */
fun imageToJson(
    attachment: ImageAttachment,
    nimAttachment: com.netease.nimlib.sdk.msg.attachment.ImageAttachment
): String {
    attachment.hmpath = nimAttachment.path
    attachment.hmmd5 = nimAttachment.md5
    attachment.hmurl = nimAttachment.url
    attachment.hmdisplayName = nimAttachment.displayName
    attachment.hmsize = nimAttachment.size
    attachment.hmwidth = nimAttachment.width
    attachment.hmheight = nimAttachment.height
    attachment.hmthumbUrl = nimAttachment.thumbUrl
    return attachment.toJson(false).orEmpty()
}

/**
 * Only coordinates and address carry over.
 */
fun locationToJson(
    attachment: LocationAttachment,
    nimAttachment: com.netease.nimlib.sdk.msg.attachment.LocationAttachment
): String {
    attachment.hmlatitude = nimAttachment.latitude
    attachment.hmlongitude = nimAttachment.longitude
    attachment.hmaddress = nimAttachment.address
    return attachment.toJson(false).orEmpty()
}


/**
 * Copies the file fields and dimensions like the image helper, plus duration but no thumbnail URL.
 */
fun videoToJson(
    attachment: VideoAttachment,
    nimAttachment: com.netease.nimlib.sdk.msg.attachment.VideoAttachment
): String {
    attachment.hmpath = nimAttachment.path
    attachment.hmmd5 = nimAttachment.md5
    attachment.hmurl = nimAttachment.url
    attachment.hmdisplayName = nimAttachment.displayName
    attachment.hmsize = nimAttachment.size
    attachment.hmwidth = nimAttachment.width
    attachment.hmheight = nimAttachment.height
    attachment.hmduration = nimAttachment.duration
    return attachment.toJson(false).orEmpty()
}

/**
 * For example, an SDK ImageAttachment is routed to imageToJson(ImageAttachment(""), it). A type
 * matching none of the four checks, such as a file attachment, returns its own toJson(false), or
 * an empty string if that is null.
 */
fun toHmAttachment(nimAttachment: MsgAttachment): String {
    return when (nimAttachment) {
        is com.netease.nimlib.sdk.msg.attachment.ImageAttachment -> imageToJson(ImageAttachment(""), nimAttachment)
        is com.netease.nimlib.sdk.msg.attachment.AudioAttachment -> audioToJson(AudioAttachment(""), nimAttachment)
        is com.netease.nimlib.sdk.msg.attachment.LocationAttachment -> locationToJson(LocationAttachment(""), nimAttachment)
        is com.netease.nimlib.sdk.msg.attachment.VideoAttachment -> videoToJson(VideoAttachment(""), nimAttachment)
        else -> nimAttachment.toJson(false).orEmpty()
    }
}
