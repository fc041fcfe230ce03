// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine.net;

/** Fetches play info for the engine; the stand-in engine never calls it. */
public class TTVNetClient {
}
