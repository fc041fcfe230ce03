package com.bytedance.ugc.ugcbase.utils
