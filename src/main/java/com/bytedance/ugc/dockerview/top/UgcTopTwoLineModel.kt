/*
 * Declares a model class that has no members or constructor parameters.
 */
package com.bytedance.ugc.dockerview.top

class UgcTopTwoLineModel
