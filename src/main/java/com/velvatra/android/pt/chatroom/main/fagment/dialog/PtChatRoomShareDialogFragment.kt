/*
 * Shows a chat room share dialog that hosts an H5 page in a child fragment and offers snapshot
 * save, snapshot share and link share actions. loadShareData uses the share model from the
 * arguments. If there is none, it asks ShareImageViewModel to fetch one by community id and binds
 * it when the LiveData emits. bindShareModel builds the H5Fragment, wires page callbacks that
 * toggle an error overlay and a loading dialog, and attaches click handlers. Snapshot actions run
 * only after the page reported full progress with no error overlay visible; the file LiveData
 * leads to a save with toasts, and the alternate file LiveData opens the share panel.
 */
package com.velvatra.android.pt.chatroom.main.fagment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.setSafeClickListener
import app.h5.page.H5PageFragment
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import app.share.ShareImageViewModel
import app.toast.ToastUtils2
import app.utils.ActivityUtils
import com.elralix.ui.widget.dialog.BaseDialogFragment
import media.save.ImageSaver
import media.save.AsyncResult as Result
import com.velvatra.android.h5container.H5Fragment
import com.velvatra.android.pt.basehome.repository.model.CmShareModel
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.share.share.SharePanel
import com.velvatra.share.share.model.ShareItemBean
import com.velvatra.share.share.model.ShareModel
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * description: 聊天的分享对话面板
 */
class PtChatRoomShareDialogFragment : BaseDialogFragment() {
    /**
     * Rebuilt on every bindShareModel call, but only attached to the container when the model is
     * non-null.
     */
    var h5Fragment: H5Fragment? = null
    /**
     * True only after logProgress reports exactly 100. It is reset when the error overlay appears,
     * and it gates updateShareExposure.
     */
    private var expanded = false
    /**
     * Loading dialog shared by updateViews, hideLoading and onDestroyView.
     */
    private var dialog: Dialog? = null
    /**
     * Error layout, inflated at most once into the page container; its visibility marks the error
     * state.
     */
    private var contentView: View? = null

    private val viewModel: ShareImageViewModel by lazy {
        ViewModelProvider(this).get(ShareImageViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(shareModel: CmShareModel?, communityId: String?): PtChatRoomShareDialogFragment {
            val arg = Bundle()
            arg.putSerializable("key_sharemodel", shareModel)
            arg.putSerializable("key_communityid", communityId)
            val fragment = PtChatRoomShareDialogFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * Loading happens here rather than in initData because bindShareModel looks up views through
     * view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadShareData()
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.shareDialog
    }

    override fun initData() {
    }

    private fun bindShareModel(shareModel: CmShareModel?) {
        h5Fragment = H5Fragment().apply {
            // The url is null when shareModel is null.
            arguments = bundleOf("yppHideNavBar" to "1", "url" to shareModel?.chatRoomH5Scheme)
            setPageProvider(object : H5PageFragment(true, false) {
                // A new page load hides any error overlay left from an earlier failure.
                override fun isLoadingActive(): Boolean {
                    contentView?.visibility = View.GONE
                    return true
                }

                // Error path: inflates the overlay on first use, wires retry, then clears the
                // loading dialog and page content.
                override fun isLoadingEnabled(): Boolean {
                    expanded = false
                    if (contentView == null) {
                        contentView = LayoutInflater.from(activity).inflate(LayoutRes2.h5Error, container, false)
                        contentView?.setPadding(0, 0, 0, 0)
                        container?.addView(contentView)
                        container?.visibility = View.VISIBLE
                    }
                    // Retry shows the loading dialog, reloads the web view and hides the overlay.
                    contentView?.findViewById<View>(IdResources.idRetry)?.setOnClickListener {
                        updateViews()
                        webView?.reload()
                        contentView?.visibility = View.GONE
                    }
                    contentView?.visibility = View.VISIBLE
                    hideLoading()
                    hideContent()
                    return true
                }

                override fun updateViews(): Boolean {
                    if (!ActivityUtils.isActivityDestroyed(this@apply.activity)) {
                        // The first call only creates the dialog; later calls reuse it and call
                        // show.
                        if (dialog == null) {
                            dialog = this@apply.context?.let { ToastUtils2.createLoadingDialog(it) }
                        } else {
                            dialog?.show()
                        }
                    }
                    return true
                }

                override fun hideLoading(): Boolean {
                    dialog?.let {
                        if (it.isShowing && !ActivityUtils.isActivityDestroyed(this@apply.activity)) {
                            it.dismiss()
                        }
                    }
                    return true
                }

                override fun logProgress(progress: Float?) {
                    super.logProgress(progress)
                    // A null progress or any value other than 100F clears the flag, for example
                    // 99.5F.
                    expanded = progress == 100F
                }
            })
        }
        // With a null model the page is never attached and no click handlers are set.
        if (shareModel != null) {
            // replace swaps out any page from an earlier bind.
            childFragmentManager.beginTransaction().replace(IdResources.idH5Container, h5Fragment!!).commit()
            // Taps on the root outside the card dismiss the dialog.
            view?.findViewById<ConstraintLayout>(IdResources.idRootLayout)?.setSafeClickListener {
                dismiss()
            }

            // Swallow clicks on the content card
            view?.findViewById<CardView>(IdResources.idContent)?.setSafeClickListener {

            }

            // Snapshot save, with isShare left false.
            view?.findViewById<TextView>(IdResources.idSnapshotText)?.setSafeClickListener {
                updateShareExposure()
            }
            view?.findViewById<PentaIconFontView>(IdResources.idSnapshotIcon)?.setSafeClickListener {
                updateShareExposure()
            }
            view?.findViewById<TextView>(IdResources.idLinkShareText)?.setSafeClickListener {
                // The empty file path makes openSharePanel pick the link share types.
                openSharePanel(shareModel.communityName ?: "", shareModel.description
                        ?: "", shareModel.icon ?: "", shareModel.h5Scheme ?: "", "")
            }

            view?.findViewById<PentaIconFontView>(IdResources.idLinkShareIcon)?.setSafeClickListener {
                openSharePanel(shareModel.communityName ?: "", shareModel.description
                        ?: "", shareModel.icon ?: "", shareModel.h5Scheme ?: "", "")
            }
            // Snapshot share passes isShare as true.
            view?.findViewById<PentaIconFontView>(IdResources.idSnapshotShareIcon)?.setSafeClickListener {
                updateShareExposure(true)
            }
            view?.findViewById<TextView>(IdResources.idSnapshotShareText)?.setSafeClickListener {
                updateShareExposure(true)
            }
        }
    }

    private fun loadShareData() {
        // A missing or differently typed argument falls through to a network request.
        val model = arguments?.getSerializable("key_sharemodel") as? CmShareModel
        if (model == null) {
            // A missing or non-numeric id becomes null before it reaches the request.
            viewModel.requestShareModel(arguments?.getString("key_communityid", "")?.toLongOrNull())
            viewModel.getShareModelLiveData().observe(this, Observer {
                bindShareModel(it)
            })
        } else {
            bindShareModel(model)
        }

        // Null emissions are ignored, so only a real file triggers a save.
        viewModel.getFileLiveData().observe(this, Observer {
            if (it != null) {
                // Callback methods not overridden here are no-ops through the proxy
                ImageSaver.saveImageWithPermission(activity, it).setCallback(object : Result.Callback<String> by (Proxy.newProxyInstance(
                        Result.Callback::class.java.classLoader,
                        arrayOf<Class<*>>(Result.Callback::class.java),
                        InvocationHandler { _, _, _ -> }) as Result.Callback<String>) {
                    // Shows the success toast whatever path string is returned.
                    override fun onResult(result: String?) {
                        ToastUtils2.showText(StringRes2.saveImageSuccess)
                    }

                    override fun onError(exception: Throwable?) {
                        ToastUtils2.showText(StringRes2.saveImageFailed)
                    }
                })
            }
        })

        viewModel.getAlternateFileLiveData().observe(this, Observer {
            // Prefers the argument model and falls back to the last fetched value, which may still
            // be null; every field then falls back to an empty string.
            val current = model ?: viewModel.getShareModelLiveData().value
            openSharePanel(current?.communityName
                    ?: "", current?.description
                    ?: "", current?.icon ?: "", current?.h5Scheme ?: "", it?.absolutePath)
        })
    }

    /**
     * The default false saves the snapshot, and true shares it.
     */
    private fun updateShareExposure(isShare: Boolean = false) {
        if (expanded) {
            // A null overlay means no error has occurred yet; a visible overlay blocks the
            // snapshot.
            if (contentView == null || contentView?.visibility != View.VISIBLE) {
                // requireView throws once the view is destroyed; the content card is what gets
                // captured.
                viewModel.saveAndPostImage(requireView().findViewById(IdResources.idContent), isShare)
            }
        }
    }

    private fun openSharePanel(communityName: String, communityDesc: String, communityIcon: String, h5Href: String, filePath: String?) {
        val shareModel = ShareModel().apply {
            title = communityName
            desc = communityDesc
            icon = communityIcon
            url = h5Href
            imgFilePath = filePath
            // Each type depends only on whether a file path is present: link share with "" gives
            // 101, 104, 106 and 108, and a snapshot path gives 102, 105, 107 and 109.
            wechatType = if (!filePath.isNullOrEmpty()) 102 else 101
            wechatTimelineType = if (!filePath.isNullOrEmpty()) 105 else 104
            qqType = if (!filePath.isNullOrEmpty()) 107 else 106
            qqZoneType = if (!filePath.isNullOrEmpty()) 109 else 108
        }
        val sharePanelFragment = SharePanel.Builder(shareModel)
        sharePanelFragment.setItemListener(object : SharePanel.ItemListener {
            // Item clicks are ignored here.
            override fun onItemClick(item: ShareItemBean?) {}
        })
        // Shown through childFragmentManager, so the panel belongs to this dialog.
        sharePanelFragment.build().showDialog(childFragmentManager)
    }

    /**
     * Half-strength dim behind the dialog.
     */
    override fun getDimAmount(): Float {
        return 0.5F
    }

    override fun isFullWidth() = true

    override fun onDestroyView() {
        // Dismissing before super and clearing the field lets a later updateViews create a fresh
        // dialog for the new view.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }
}
