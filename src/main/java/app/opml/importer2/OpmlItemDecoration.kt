package app.opml.importer2

/** The OPML result rows are spaced like the bot's source rows: a gap under every row. */
typealias OpmlItemDecoration = app.community.subscribebot.ui.ListItemDecoration
