/*
 * Callback contract for the avatar option popup's two picking choices.
 */
package zenmeto.cn.xiaohui.dialog

interface UploadUserAvatarOptionDialogListener {
    fun onSelectAlbumClicked()

    fun onSelectRandomAvatarClicked()
}
