package com.bytedance.ugc.utility.utils
