package app.group.list

/** A group as the session knows it; callers name GroupInfo2 also GroupInfo and MixGroup. */
typealias GroupInfo = GroupInfo2

typealias MixGroup = GroupInfo2
