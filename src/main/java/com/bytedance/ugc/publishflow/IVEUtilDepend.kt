/*
 * Declares an empty interface, so implementers need add no members.
 */
package com.bytedance.ugc.publishflow

interface IVEUtilDepend
