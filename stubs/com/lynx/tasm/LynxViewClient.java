// Stand-in for the Lynx renderer's view client (com.lynx.tasm.LynxViewClient): the callbacks a
// LynxView gives its clients. The stand-in renderer calls none of them.
package com.lynx.tasm;

public abstract class LynxViewClient {
}
