package lib.core.feed.base.groupmodify

typealias GroupModifyClient = common.base.group.GroupModifyClient
