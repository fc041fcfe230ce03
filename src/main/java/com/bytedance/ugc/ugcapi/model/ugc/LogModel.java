/*
 * Declares a class with no fields or methods of its own.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

public class LogModel {
}
