// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine;

public class TTNetWorkListener {
    public static final Holder a = new Holder();

    public static class Holder {
        private final TTNetWorkListener instance = new TTNetWorkListener();
        public TTNetWorkListener a() { return instance; }
    }

    /** The engine's network score; -1 while nothing was measured. */
    public double b() { return -1; }
}
