package lynx.render

import com.lynx.tasm.LynxViewClient

/**
 * Base for the app's Lynx view clients; subclasses override only the callbacks they need.
 */
open class LynxClientBase : LynxViewClient()
