package com.bytedance.ugc.publishflow
