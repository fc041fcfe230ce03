/*
 * Joins UgcRoomDao and BaseDao into a single interface and adds no members of its own.
 */
package com.bytedance.ugc.dao

interface UgcDao : UgcRoomDao, BaseDao
