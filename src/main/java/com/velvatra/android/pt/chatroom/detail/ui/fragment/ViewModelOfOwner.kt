/*
 * Returns a Lazy that fetches T from the owner's ViewModelProvider on first read, then reuses it.
 */
package com.velvatra.android.pt.chatroom.detail.ui.fragment

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

inline fun <reified T : AndroidViewModel> getViewModel(owner: ViewModelStoreOwner): Lazy<T> {
    return lazy { ViewModelProvider(owner).get(T::class.java) }
}
