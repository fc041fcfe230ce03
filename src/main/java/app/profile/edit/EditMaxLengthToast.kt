package app.profile.edit

object EditMaxLengthToast : () -> Unit {
    override fun invoke() {
        // Only shows a toast. It changes no text or page state.
        showToast("已达到最大字数")
    }
}
