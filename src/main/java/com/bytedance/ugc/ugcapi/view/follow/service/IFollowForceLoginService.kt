package com.bytedance.ugc.ugcapi.view.follow.service
