package app.net.options

/** The per-request extras holder that the network hooks receive (its extra options in field a). */
typealias BaseRequestOptions = d.c.s.b.b.d.a<*>
