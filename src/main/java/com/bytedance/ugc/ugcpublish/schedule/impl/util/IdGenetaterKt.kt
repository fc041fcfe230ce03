package com.bytedance.ugc.ugcpublish.schedule.impl.util
