package app.turing.verify.host

import host.HostContext

/** The host context the verify service config runs on: the SDK app's own values. */
class SdkHostContext(host: HostContext) : HostContext by host
