package com.bytedance.ugc.dao

/**
 * Base of the UGC DAOs; UgcDao joins it with the Room DAO.
 */
interface BaseDao
