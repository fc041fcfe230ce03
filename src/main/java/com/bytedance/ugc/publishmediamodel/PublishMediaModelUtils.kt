package com.bytedance.ugc.publishmediamodel
