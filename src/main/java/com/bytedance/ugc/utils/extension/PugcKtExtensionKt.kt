package com.bytedance.ugc.utils.extension
