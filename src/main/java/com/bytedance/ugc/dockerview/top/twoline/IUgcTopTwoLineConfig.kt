/*
 * Declares a config interface that has no members.
 */
package com.bytedance.ugc.dockerview.top.twoline

interface IUgcTopTwoLineConfig
