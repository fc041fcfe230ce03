/*
 * Declares an empty class with no members or behavior.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

class SingleTaskExcuter {
}
