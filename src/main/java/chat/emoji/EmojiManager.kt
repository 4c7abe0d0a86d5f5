/*
 * Keeps the emoji state: a list of configs, each holding a tag and a file, is resolved against the
 * emoji cache directory, and each file is decoded into a bitmap held by emojiStore. updateEmojis
 * first reloads configs from preferences, unless onlyNetRefresh is set. If the zip version is not
 * up to date, it then downloads the zip on TaskExecutor, unzips it, reloads the configs and stores
 * the version. Recent emojis change in memory right away, while their saving, loading and deleting
 * run on TaskExecutor.
 */
package chat.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.download3.DownloadQueue
import app.download3.DownloadTask
import app.download3.TaskExecutor
import app.download3.TaskListener
import app.emoji.CachePaths
import app.emoji.EmojiChecker
import app.emoji.EmojiItem
import app.emoji.EmojiRegistry
import app.emoji.EmojiStorage
import app.emoji.Emoticon
import app.emoji3.EmojiImageLoader
import app.emoji3.ZipUtils
import app.logger.Logger2
import app.storage.StorageManager
import com.velvatra.android.pt.chatroom.emoji.model.NewEmojiConfig
import com.velvatra.environment.EnvironmentService
import java.io.File
import java.util.regex.Pattern

class EmojiManager {

  private val emojiRegistry = EmojiRegistry()

  /* 实际的表情数据管理类*/
  private val emojiStore: app.emoji.EmojiManager = app.emoji.EmojiManager()

  /* 表情图片加载器，提供表情images的加载方式*/
  private val bitmapLoader: EmojiImageLoader = EmojiImageLoader()

  /* 任务下载队列*/
  private val downloader: DownloadQueue = DownloadQueue()

  /*
  * 官方自带表情匹配的正则表达式
  * */
  private val emojiPattern =
    Pattern.compile("\\[[^\\[]{1,10}\\]")
  
  
  /*
  * 获取新版本的 Emoji 表单的本地列表，对外提供获取表情的接口
  * */
  fun getEmojiList(): ArrayList<EmojiItem> {
    return emojiStore.buildPanelItems()
  }

  /* 获取Emoji表情对应的Drawable
  * */
  public fun getDrawable(name: String?): Drawable? {
    // A null or empty name returns null before emojiStore is queried.
    if (name == null || name.isEmpty()) {
      return null
    }
    return emojiStore.getDrawable(name)
  }

  private fun getContext() = EnvironmentService.getInstance().context


  /*
  * 对于表情的本地数据进行更新
  * */
  fun updateEmojis(onlyNetRefresh: Boolean, zipVersion: String, zipPath: String) {
    // When onlyNetRefresh is true, only the remote version check and download run.
    if (!onlyNetRefresh) {
      val configList = EmojiStorage.instance.loadPrefConfigs()
      loadEmojiConfig(configList)
    }
    // toInt throws on a non-numeric zipVersion, and by then any preference configs have already
    // been loaded.
    if (EmojiChecker.checkUpToDate(zipVersion.toInt())) {
      return
    }
    TaskExecutor.execute {
      downloadEmoji(zipPath, zipVersion.toInt())
    }
  }


  /**
   * The pattern matches '[' then one to ten characters that are not '[' then ']', for example
   * "[smile]".
   */
  fun getPattern(): Pattern {
    return emojiPattern
  }

  /*
  * 重新加载最近使用的Emoji列表数据
  * 这里执行异步更新
  * */
  fun reloadEmojis() {
    // The list is replaced later on the executor, so a read made straight after this call may
    // still see the old list.
    TaskExecutor.execute {
      emojiStore.setRecentEmojis(EmojiStorage.instance.loadRecentEmojis())
    }
  }

  /*
  * 添加一个新的Emoji表情到最近使用的Recent列表中
  * 这里执行异步更新
  * */
  fun addRecent(entry: Emoticon) {
    // The memory list is updated at once so the panel shows the entry, while the entry is saved on
    // the executor.
    emojiStore.markRecent(entry)
    TaskExecutor.execute {
      EmojiStorage.instance.saveRecentEmoji(entry)
    }
  }

  /*
  * 缓存最近使用的Emoji数量，用以支持recent列表
  * */
  fun trimRecent(max: Int) {
    // A max of zero or below is ignored, and nothing is pruned.
    if (max <= 0)
      return
    // The callback gets the pruned entries, and they are deleted from storage off the calling
    // thread.
    emojiStore.setMaxAndPrune(max) { list ->
      TaskExecutor.execute {
        for (emoji in list) {
          Logger2.debug("IMEmojiManager", "delete recent emoji: $emoji")
        }
        EmojiStorage.instance.deleteRecentEmojis(list)
      }
    }
  }

  /*
  * 下载Emoji压缩包，并解压缓存到本地，更新EmojiManager中的数据
  * */
  private fun downloadEmoji(zipUrl: String, zipVersion: Int) {
    // The download goes into the same directory that loadEmojiConfig resolves config file paths
    // against.
    val task = DownloadTask(zipUrl, CachePaths.newEmojiDirPath)
    task.setListener(object : TaskListener {
      override fun onTaskError(task: DownloadTask) {
        // On failure the version key is not written.
        Logger2.error("IMEmojiManager", "emoji download error,zipVersion=$zipVersion, zipUrl = $zipUrl")
      }

      override fun onTaskComplete(task: DownloadTask, name: String?) {
        // name is the path of the downloaded file; a null or empty name skips unzipping and leaves
        // the version unchanged.
        if (name != null && name.isNotEmpty()) {
          TaskExecutor.execute {
            ZipUtils.unzip(File(name), File(task.dirPath))
            val configList = EmojiStorage.instance.loadConfigFile(task.dirPath)
            loadEmojiConfig(configList)
            // The version is written only after unzipping and loading the configs have both
            // returned.
            StorageManager.getInstance().getStore(0, "BxBase", "key_new_emojis_version")
              .edit().putInt("key_new_emojis_version", zipVersion).apply()
          }
        }
      }

    })
    downloader.enqueue(task)
  }

  /*
  * 根据从服务器或者缓存的配置信息，来加载本地资源，并转化为Bitmap对象，缓存在内存中
  * */
  private fun loadEmojiConfig(emojiConfigList: ArrayList<NewEmojiConfig>?) {
    // Without a context the method returns before clearing anything, so the current emojis stay.
    val context = getContext() ?: return
    // Caches are cleared and pending loads are cancelled before the list is checked, so an empty
    // list leaves no custom emojis.
    emojiStore.clearCaches()
    bitmapLoader.cancelAll(context)
    if (emojiConfigList.isNullOrEmpty()) {
      Logger2.error("IMEmojiManager", "emoji config list is empty")
      return
    }
    val rootDirPath = CachePaths.newEmojiDirPath
    for (config in emojiConfigList) {
      val tag = config.tag
      val filePath = config.file
      if ((tag == null || tag.isEmpty()) || (filePath == null || filePath.isEmpty())) {
        Logger2.error("IMEmojiManager", "emoji config: tag=$tag,filePath=$filePath")
        continue
      }
      // config.file is a path relative to the emoji cache directory.
      val imageFile = File(rootDirPath, filePath)
      if (!imageFile.exists()) {
        Logger2.error("IMEmojiManager", "emoji is not exists, path=$filePath")
        continue
      }
      // The tag is registered at once, and its bitmap is attached later in onLoaded.
      emojiStore.addCustomEmoji(tag)
      bitmapLoader.loadImage(context, imageFile, object : EmojiImageLoader.OnLoadListener {
        override fun onLoaded(bitmap: Bitmap) {
          emojiStore.putNewEmoji(tag, bitmap)
        }

        override fun onFinished() {}

      })
    }
  }

  companion object
}
