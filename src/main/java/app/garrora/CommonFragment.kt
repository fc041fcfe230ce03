package app.garrora

import app.garrora.track.GarroRaBase

/** A page that reports its enter and its exit with the stay times: [GarroRaBase], under the name its callers use. */
typealias CommonFragment = GarroRaBase
