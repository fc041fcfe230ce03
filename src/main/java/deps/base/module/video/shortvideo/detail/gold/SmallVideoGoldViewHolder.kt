package deps.base.module.video.shortvideo.detail.gold

typealias SmallVideoGoldViewHolder = lib.app.feature.smallvideo.core.detail.gold.GoldViewHolder
