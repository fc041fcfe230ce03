// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine.utils;

public class Error {
    public String type;
    public int code;
    public int internalCode;
    public String description;

    public Error(String type, int code) { this.type = type; this.code = code; }

    @Override
    public String toString() { return "Error(" + type + ", " + code + ", " + internalCode + ", " + description + ")"; }
}
