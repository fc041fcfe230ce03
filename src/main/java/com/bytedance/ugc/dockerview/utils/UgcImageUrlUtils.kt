package com.bytedance.ugc.dockerview.utils
