/*
 * Provides a singleton function object that builds a LynxPageContainer from a Context and a
 * LynxViewBuilder.
 */
package app.lynx.client

import android.content.Context
import com.lynx.tasm.LynxViewBuilder

internal object LynxViewFactory : (Context, LynxViewBuilder) -> LynxPageContainer {

    override fun invoke(cxt: Context, lynxViewBuilder: LynxViewBuilder): LynxPageContainer {
        return LynxPageContainer(cxt, lynxViewBuilder)
    }

}
