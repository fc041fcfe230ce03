package app.profile.edit

object EditCropFailedToast : () -> Unit {
    override fun invoke() {
        // Only shows a toast. No page state or pending avatar is changed.
        showToast("裁剪失败")
    }
}
