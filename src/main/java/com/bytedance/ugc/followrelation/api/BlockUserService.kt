package com.bytedance.ugc.followrelation.api
