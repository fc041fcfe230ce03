package app.turing.verify

/** The verify dialog's hook on its web view and bridge; the dialog overrides nothing in it. */
interface VerifyWebCallback
