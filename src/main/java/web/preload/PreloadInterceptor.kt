/*
 * Answers web page resource loads from a local preload cache. The configured page URL maps to
 * index.html in cacheDir, and other URLs under baseUrl map to the same relative path inside
 * cacheDir. Other resources are served only after the index page has opened successfully, and any
 * path that resolves outside cacheDir is refused; every declined request returns null.
 */
package web.preload

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.logging.Logger
import app.preload.PreloadRuntime
import app.util6.MimeUtils
import com.velvatra.android.h5container.preload.data.PreloadData
import java.io.File
import java.io.InputStream

/**
 * Des:Resource拦截器
 */

class PreloadInterceptor(val data: PreloadData) : ResourceInterceptor {
  private var preloaded = false
  
  
  /**
   * baseUrl is the scheme, the authority and the path up to its last slash; for a path of
   * /a/b/c.html it ends with /a/b.
   */
  private val baseUrl: String by lazy {
    val uri = Uri.parse(data.url)
    val lastIndex = uri.path?.lastIndexOf("/") ?: -1
    var path = uri.path ?: ""
    if (lastIndex >= 0) {
      path = path.substring(0, lastIndex)
    }
    uri.scheme + "://" + uri.authority + path
  }

  /**
   * 缓存路径前缀
   */
  private val cacheDir: String by lazy {
    // Each root and version gets its own folder, so a new version never reads files from an older
    // one.
    PreloadRuntime.getCacheDir() + data.root + File.separator + data.version
  }

  /**
   * 索引页
   */
  private val indexPage = "index.html"

  override fun interceptRequest(request: WebResourceRequest?): WebResourceResponse? {
    val url = request?.url?.toString()
    return interceptUrl(url)
  }

  override fun interceptUrl(url: String?): WebResourceResponse? {
    if (url != null && !url.startsWith(baseUrl)) {
      return null
    }

    // A resource URL of baseUrl + "/js/app.js" maps to cacheDir + "/js/app.js".
    val srcFile = if (isPreloadUrl(url)) {
      // 加载索引页
      "$cacheDir${File.separator}$indexPage"
    } else {
      // 加载其他资源
      cacheDir + url?.replace(baseUrl, "")
    }

    // 只检查索引页，只要索引页加载失败不再执行后续的本地资源加载
    if (!isPreloadUrl(url) && !preloaded) {
      // Until the index page has opened, every other resource is declined and loads normally.
      return null
    }

    // Canonical paths stop URLs that use ".." from reaching files outside cacheDir.
    if (!isPreloadUrl(url) && !isInsideCacheDir(srcFile)) {
      return null
    }

    val stream: InputStream? = PreloadRuntime.getInstance().openFile(srcFile)
    if (isPreloadUrl(url)) {
      // Each index attempt resets the flag, so a failed reopen also stops the serving of later
      // resources.
      preloaded = stream != null
    }

    if (stream != null) {
      val mimeType = MimeUtils.getMimeType(srcFile)
      return WebResourceResponse(mimeType, "", stream)
    }

    Logger.log("H5预加载失败:$url  data:$data", 3)
    return null
  }

  /**
   * 判断url是否为预加载脚本地址：对比url和预加载配置
   *
   * @param url 资源地址
   */
  private fun isPreloadUrl(url: String?): Boolean {
    return data.url == url
  }

  private fun isInsideCacheDir(path: String): Boolean {
    return try {
      val base = File(cacheDir).canonicalPath
      val target = File(path).canonicalPath
      // Adding the separator means a sibling folder such as "v10" does not match base "v1".
      target.startsWith(base + File.separator)
    } catch (e: Exception) {
      // Any failure while resolving a path counts as outside, and the request is declined.
      false
    }
  }
}
