package deps.common.feed.core.group

typealias GroupModifyClient = common.base.group.GroupModifyClient
