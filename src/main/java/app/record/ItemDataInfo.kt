package app.record

/** Extra data an item may carry beside its record fields; SpipeItem keeps none (its setter drops it). */
class ItemDataInfo
