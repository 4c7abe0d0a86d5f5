/*
 * Parses the emoji.xml asset as a SAX handler and turns its entries into Emoticon objects. A
 * Catalog element sets the current title. Each later Emoticon element builds an asset path under
 * that title and goes to the emoticon callback, and also to the catalog callback when the title is
 * default. Callbacks are read during parsing, so set them before load.
 */
package app.emoji

import android.content.Context
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Xml文件动态读取 [Emoticon]
 *
 */
class EmojiCatalogParser : DefaultHandler() {

    private var emoticonCallback: ((Emoticon) -> Unit)? = null
    private var catalogCallback: ((Emoticon) -> Unit)? = null
    var catalogTitle: String = ""

    fun load(context: Context) {
        AssetBitmapLoader.parseXml(context, "emoji/emoji.xml", this)
    }

    fun setCatalogCallback(callback: ((Emoticon) -> Unit)?) {
        catalogCallback = callback
    }

    /**
     * 接口回调，每解析一个emotion都会执行
     */
    fun setEmoticonCallback(callback: ((Emoticon) -> Unit)?) {
        emoticonCallback = callback
    }

    override fun startElement(uri: String?, localName: String?, name: String?, attrs: Attributes?) {
        if (attrs == null) return
        when (localName) {
            "Catalog" -> {
                catalogTitle = attrs.getValue(uri, "Title")
            }

            "Emoticon" -> {
                val tag = attrs.getValue(uri, "Tag")
                val fileName = attrs.getValue(uri, "File")
                // Title default and File smile.png give emoji/default/smile.png.
                val assetPath = "emoji/$catalogTitle/$fileName"
                val entry = Emoticon(tag, assetPath)
                emoticonCallback?.invoke(entry)

                if (catalogTitle == "default") {
                    catalogCallback?.invoke(entry)
                }
            }
        }
    }


}
