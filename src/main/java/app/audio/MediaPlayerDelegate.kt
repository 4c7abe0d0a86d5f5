package app.audio

import android.media.MediaPlayer

/**
 * 音频播放时的代理，解耦mediaPlayer和具体控制场景
 */
interface MediaPlayerDelegate {
    /**
     * 设置MediaPlayer实例
     */
    fun setPlayer(player: MediaPlayer?)

    /**
     * 手动暂停，释放焦点
     */
    fun pause()

    /**
     * 播放：申请焦点，不申请焦点时直接播放
     */
    fun play(isShowSuspendAlert: Boolean = true, callback: ((isSuccess: Boolean) -> Boolean)? = null)

    /**
     * 组件销毁时，释放掉各种监听
     */
    fun onRelease()
}
