/*
 * Persists emoji data in two ways. Recently used emojis go through EmojiDataBase's dao, scoped to
 * the current user id from UserManager. The NewEmojiConfig list comes from an emoji.json file in a
 * given directory. loadConfigFile copies that file's text into the BxBase preferences, and
 * loadPrefConfigs later parses the cached copy. Methods marked WorkerThread touch the database or
 * files and belong off the main thread.
 */
package app.emoji

import android.content.Context
import androidx.annotation.WorkerThread
import logging.Logger2
import app.storage.StorageManager
import app.store.KeyValueStore
import app.user2.UserManager
import app.util4.JsonUtils
import com.google.gson.reflect.TypeToken
import com.qiniu.android.utils.LogUtil
import com.velvatra.android.pt.chatroom.emoji.dao.RecentEmojis
import com.velvatra.android.pt.chatroom.emoji.data.EmojiDataBase
import com.velvatra.android.pt.chatroom.emoji.model.NewEmojiConfig
import com.velvatra.environment.EnvironmentService
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * 表情持久化管理
 *
 */
object EmojiStorage {

    val instance: EmojiStorage get() = this

    private val database: KeyValueStore by lazy { KeyValueStore("penta_emojis") }

    fun getContext(): Context {
        return EnvironmentService.getInstance().context
    }

    @WorkerThread
    fun loadRecentEmojis(): List<RecentEmojis>? {
        val uid = UserManager.getInstance().uid
        // Without a signed-in uid the result is null rather than an empty list, so callers can
        // tell no user from no recent emojis.
        if (uid.isNullOrEmpty()) {
            LogUtil.w("load recent emojis error: uid is null ")
            return null
        }
        return EmojiDataBase.getDatabase(getContext()).emojiDao().findRecentEmojis(uid)
    }

    @WorkerThread
    fun deleteRecentEmojis(tagList: List<String>) {
        // Unlike load and save, this path takes no uid; only the tags go to the dao.
        EmojiDataBase.getDatabase(getContext()).emojiDao().deleteRecentEmojisByTags(tagList)
    }


    @WorkerThread
    fun saveRecentEmoji(entry: Emoticon) {
        val uid = UserManager.getInstance().uid
        // With no uid the emoji is silently not recorded.
        if (uid.isNullOrEmpty()) {
            return
        }
        // The key joins uid and text, e.g. uid 42 and text [smile] give 42[smile], so one user's
        // uses of one emoji share a key.
        val emojis = RecentEmojis(uid + entry.text, entry.text, entry.assetPath)
        emojis.uid = uid
        EmojiDataBase.getDatabase(getContext()).emojiDao().insertRecentEmoji(emojis)
    }

    class PrefConfigListToken : TypeToken<ArrayList<NewEmojiConfig>>()

    fun loadPrefConfigs(): ArrayList<NewEmojiConfig>? {
        val prefs = StorageManager.getInstance().getPreferences(1, "BxBase")
        val json = prefs.getString("key_im_new_emoji_config", "")
        /**
         * An absent or empty cache yields null without calling the JSON parser.
         */
        if (json.isEmpty()) return null
        return JsonUtils.fromJson(json, PrefConfigListToken())
    }

    class FileConfigListToken : TypeToken<ArrayList<NewEmojiConfig>>()

    @WorkerThread
    fun loadConfigFile(path: String?): ArrayList<NewEmojiConfig>? {
        if (path.isNullOrEmpty()) return null
        /**
         * A missing or empty file returns null and leaves the cached preference untouched.
         */
        val configJson = readFileText(path, "emoji.json")
        if (configJson.isNullOrEmpty()) {
            LogUtil.w("IMEmojiStorage", "read config failed: emoji.json is empty")
            return null
        }
        val prefs = StorageManager.getInstance().getPreferences(1, "BxBase")
        /**
         * The raw text is cached before parsing, so loadPrefConfigs later sees this exact text.
         */
        prefs.putString("key_im_new_emoji_config", configJson)
        return JsonUtils.fromJson(configJson, FileConfigListToken().type)
    }

    /**
     * Returns null when the file is missing, otherwise the file's lines concatenated without line
     * breaks.
     */
    fun readFileText(targetDir: String?, fileName: String): String? {
        val configFile = File(targetDir, fileName)
        if (!configFile.exists()) {
            val stringBuffer = StringBuffer()
            val listFiles = File(targetDir).listFiles()
            if (listFiles != null) {
                for (f in listFiles) {
                    stringBuffer.append(f.absolutePath).append(" , ")
                }
            }
            Logger2.log("IMEmojiStorage", "目标文件不存在：$targetDir/$fileName")
            return null
        }
        val builder = StringBuilder()
        val inputStream: InputStream = FileInputStream(configFile)
        var line: String?
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        try {
            line = bufferedReader.readLine()
            while (line != null) {
                builder.append(line)
                line = bufferedReader.readLine()
            }
        } catch (e: IOException) {
            Logger2.log("IMEmojiStorage", "读取本地文件内容失败: " + configFile.absolutePath)
        } finally {
            try {
                bufferedReader.close()
            } catch (e: IOException) {
                Logger2.log("IMEmojiStorage", "close failed: " + configFile.absolutePath)
            }
        }
        val data = builder.toString()
        return data
    }
}
