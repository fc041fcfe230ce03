package app.slice.adapter

import app.slice.core.Slice
import app.slice.core.SliceData

// Empty slice that holds a position until a target slice replaces it
class PlaceholderSlice : Slice(){
    /**
     * Accepts any data so it can stand in at any position.
     */
    override fun matches(sliceData: SliceData): Boolean {
        return true
    }

    /**
     * Type 1 is the type SliceDiffer asks the pool for when filling inserted positions.
     */
    override fun getType(): Int {
        return 1
    }
}
