/*
 * Reconciles a SliceGroup's current slices with a new list of target slices using a Myers-style
 * diff. diffSlices builds a SliceRange over the group's slices and the targets, splits the problem
 * with middle snakes on an explicit stack, and sorts the matched diagonals into a DiffResult. It
 * then walks those diagonals from the end, removing slices at deleted positions and inserting
 * placeholder slices at added ones, so the group ends up as long as the target list. Finally the
 * placeholders are swapped for their target slices and recycled, and the remaining targets are
 * returned.
 */
package app.slice.adapter

import app.slice.core.Slice
import app.slice.core.SliceGroup
import app.slice.diff.BatchingListUpdateCallback
import app.slice.diff.DiffUtilPath
import app.slice.diff.ListUpdateCallback
import app.slice.diff.SliceRange
import java.util.Arrays
import java.util.Collections
import kotlin.math.abs

/**
 * Uses slicePool from SliceInterceptor, which may be null; in that case new PlaceholderSlice
 * objects are created and replaced placeholders are not recycled.
 */
class SliceDiffer : SliceInterceptor() {
    //returns the target slices whose positions are not held by a placeholder slice
    override fun diffSlices(sliceGroup:SliceGroup , targetSlices:List<Slice>):List<Slice> {
        var sliceRangeStart = SliceRange(sliceGroup.copySlices(), targetSlices)
        var main =
            sliceRangeStart.getOldListSize()
        var update =
            sliceRangeStart.getNewListSize()
        val diagonals: MutableList<DiffUtilPath.DiffSnake> = ArrayList<DiffUtilPath.DiffSnake>()
        val stack: MutableList<DiffUtilPath.DiffRange> = ArrayList<DiffUtilPath.DiffRange>()
        stack.add(DiffUtilPath.DiffRange(0, main, 0, update))
        // Offset for diagonal indices, which can be negative, so the arrays are indexed as max +
        // k; e.g. old size 3 and new size 5 give max 2+3+5 = 10 and arrays of 20.
        val max = abs(main - update) + main + update
        val forward = IntArray(max * 2)
        val backward = IntArray(max * 2)
        val rangePool: MutableList<DiffUtilPath.DiffRange> = ArrayList()
        // An explicit stack instead of recursion: each popped range is split by its middle snake
        // into a left part and a right part, and both are pushed back; a range with an empty side
        // yields no snake and goes to rangePool for reuse.
        while (!stack.isEmpty()) {
            val range = stack.removeAt(stack.size - 1)
            // middle snake of the range, searched forward and backward at the same time
            val snake: DiffUtilPath.DiffSnake? = run findSnake@{
                val oldSize = range.oldListEnd - range.oldListStart
                val newSize = range.newListEnd - range.newListStart
                // An empty side leaves only insertions or removals, which show up later as gaps
                // between diagonals, so no snake is needed.
                if (oldSize < 1 || newSize < 1) {
                    return@findSnake null
                }
                // delta is the diagonal where the backward search starts, and dLimit is half the
                // largest possible edit count, rounded up; e.g. sizes 4 and 2 give delta 2 and
                // dLimit 3.
                val delta = oldSize - newSize
                val dLimit = (oldSize + newSize + 1) / 2
                // Only the slots this range can reach are reset: forward paths start at x 0,
                // backward paths start at x oldSize.
                Arrays.fill(forward, max - dLimit - 1, max + dLimit + 1, 0)
                Arrays.fill(backward, max - dLimit - 1 + delta, max + dLimit + 1 + delta, oldSize)
                // The two paths can only meet during the forward pass when delta is odd, and
                // during the backward pass when it is even, so only one pass checks for overlap.
                val checkInFwd = delta % 2 != 0
                for (d in 0..dLimit) {
                    var k = -d
                    while (k <= d) {
                        var x: Int
                        val removal: Boolean
                        // Diagonal k is reached either by a step down from k+1 (an insertion) or
                        // by a step right from k-1 (a removal); the neighbour that got further in
                        // x is chosen.
                        if (k == -d || (k != d && forward[max + k - 1] < forward[max + k + 1])) {
                            x = forward[max + k + 1]
                            removal = false
                        } else {
                            x = forward[max + k - 1] + 1
                            removal = true
                        }
                        var y = x - k
                        // Follows the diagonal while items match, as SliceRange judges them; this
                        // run is the snake.
                        while (x < oldSize && y < newSize &&
                            sliceRangeStart.areItemsTheSame(range.oldListStart + x, range.newListStart + y)) {
                            x++
                            y++
                        }
                        forward[max + k] = x
                        // Reaching or passing the backward path on the same diagonal means the
                        // middle snake is found; it spans from the backward x to the forward x.
                        if (checkInFwd && k >= delta - d + 1 && k <= delta + d - 1 &&
                            forward[max + k] >= backward[max + k]) {
                            val found = DiffUtilPath.DiffSnake()
                            found.x = backward[max + k]
                            found.y = found.x - k
                            found.size = forward[max + k] - backward[max + k]
                            found.removal = removal
                            found.reverse = false
                            return@findSnake found
                        }
                        k += 2
                    }
                    k = -d
                    while (k <= d) {
                        // Backward diagonals are shifted by delta so they share array slots with
                        // forward diagonals measured from the range start.
                        val backwardK = k + delta
                        var x: Int
                        val removal: Boolean
                        if (backwardK == d + delta ||
                            (backwardK != -d + delta && backward[max + backwardK - 1] < backward[max + backwardK + 1])) {
                            x = backward[max + backwardK - 1]
                            removal = false
                        } else {
                            x = backward[max + backwardK + 1] - 1
                            removal = true
                        }
                        var y = x - backwardK
                        // Walks the diagonal backward while the preceding items match.
                        while (x > 0 && y > 0 &&
                            sliceRangeStart.areItemsTheSame(range.oldListStart + x - 1, range.newListStart + y - 1)) {
                            x--
                            y--
                        }
                        backward[max + backwardK] = x
                        if (!checkInFwd && backwardK >= -d && backwardK <= d &&
                            forward[max + backwardK] >= backward[max + backwardK]) {
                            val found = DiffUtilPath.DiffSnake()
                            found.x = backward[max + backwardK]
                            found.y = found.x - backwardK
                            found.size = forward[max + backwardK] - backward[max + backwardK]
                            found.removal = removal
                            found.reverse = true
                            return@findSnake found
                        }
                        k += 2
                    }
                }
                // Reached only if the two paths never meet, which happens when the match answers
                // change during the search.
                throw IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.")
            }
            if (snake != null) {
                // A zero-length snake still splits the range but is not recorded as a match.
                if (snake.size > 0) {
                    diagonals.add(snake)
                }
                // Snake coordinates are made absolute list positions before the new range bounds
                // are taken from them.
                snake.x += range.oldListStart
                snake.y += range.newListStart
                val left: DiffUtilPath.DiffRange
                left = if (rangePool.isEmpty()) {
                    DiffUtilPath.DiffRange()
                } else {
                    rangePool.removeAt(rangePool.size - 1)
                }
                left.oldListStart = range.oldListStart
                left.newListStart = range.newListStart
                // The left part ends where the snake starts; for a forward snake the single edit
                // leading into it (one old item for a removal, one new item otherwise) is left
                // out, so it is not counted twice.
                if (snake.reverse) {
                    left.oldListEnd = snake.x
                    left.newListEnd = snake.y
                } else if (snake.removal) {
                    left.oldListEnd = snake.x - 1
                    left.newListEnd = snake.y
                } else {
                    left.oldListEnd = snake.x
                    left.newListEnd = snake.y - 1
                }
                stack.add(left)
                // The popped range object is reused as the right part, starting after the snake; a
                // backward snake's trailing edit is skipped in the same way.
                if (snake.reverse) {
                    if (snake.removal) {
                        range.oldListStart = snake.x + snake.size + 1
                        range.newListStart = snake.y + snake.size
                    } else {
                        range.oldListStart = snake.x + snake.size
                        range.newListStart = snake.y + snake.size + 1
                    }
                } else {
                    range.oldListStart = snake.x + snake.size
                    range.newListStart = snake.y + snake.size
                }
                stack.add(range)
            } else {
                rangePool.add(range)
            }
        }
        // Sorted with SnakeComparator; the dispatch loop below reads the diagonals from last to
        // first, so positions before the current gap are not yet shifted.
        Collections.sort(diagonals, DiffUtilPath.SnakeComparator)
        // The final false turns move detection off, so the status-based branches below run only
        // when the result reports detectMoves as true.
        val sliceResult = DiffUtilPath.DiffResult(sliceRangeStart, diagonals, forward, backward,
            false)
        val untrackedOutputUpdateCallback = object : ListUpdateCallback{
            override fun onInserted(position: Int, count: Int) {
                for (i in 0 until count) {
                    // Each inserted position gets a slice from slicePool for type 1, the type
                    // PlaceholderSlice reports, or a new PlaceholderSlice when the pool is absent
                    // or returns null.
                    var newSlice:Slice = slicePool?.getSlice(1) ?:PlaceholderSlice()
                    sliceGroup.addSlice(newSlice,position)
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                for (i in 0 until count) {
                    // Removing at the same position count times deletes a contiguous block, since
                    // each removal shifts the following slices down.
                    sliceGroup.removeSliceAt(position)
                }
            }

            // Moves and content changes leave the group untouched; only the number and placement
            // of slices are adjusted.
            override fun onMoved(fromPosition: Int, toPosition: Int) {
               //do nothing
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                //do nothing
            }
        }
        // The anonymous callback is only a ListUpdateCallback, so the cast fails and it is always
        // wrapped; dispatchLastEvent after the loop makes sure anything the wrapper still holds
        // reaches the callback.
        val outputUpdateCallback = untrackedOutputUpdateCallback as? BatchingListUpdateCallback
                ?: BatchingListUpdateCallback(untrackedOutputUpdateCallback)
        val postponedUpdates: MutableList<DiffUtilPath.PostponedUpdate> =
            ArrayList<DiffUtilPath.PostponedUpdate>()
        // Positions start at both list ends; each snake's end marks where the gap before the
        // previously handled, later snake begins.
        var posOld = sliceResult.oldListSize
        var posNew = sliceResult.newListSize
        for (snakeIndex in sliceResult.snakes.size - 1 downTo 0) {
            val snake = sliceResult.snakes[snakeIndex]
            val snakeSize = snake.size
            val endX = snake.x + snakeSize
            val endY = snake.y + snakeSize
            // Old items between this snake's end and posOld have no match; e.g. a snake ending at
            // 3 with posOld 5 removes 2 slices at index 3.
            if (endX < posOld) {
                var statusLignutrackedOutputUpdateCallbacket : Int = posOld - endX
                if (!sliceResult.detectMoves) {
                    outputUpdateCallback.onRemoved(endX, statusLignutrackedOutputUpdateCallbacket)
                } else {
                    // The low five bits of each item's status decide the handling: 0 as a plain
                    // removal, 4 and 8 as a move to the partner given by the bits above five (4
                    // also as a change), and 16 by postponing the item until its partner is
                    // reached.
                    for (pos in statusLignutrackedOutputUpdateCallbacket - 1 downTo 0) {
                        val status: Int = sliceResult.oldItemStatuses[endX + pos] and 0x1f
                        when (status) {
                            0 -> {
                                outputUpdateCallback.onRemoved(endX + pos, 1)
                                // Every postponed item's current position is shifted down to
                                // account for the removal.
                                for (update in postponedUpdates!!) {
                                    update.currentPos--
                                }
                            }
                            4, 8 -> {
                                val oldPosInt : Int = sliceResult.oldItemStatuses[endX + pos] shr 5
                                val updateInt : DiffUtilPath.PostponedUpdate = DiffUtilPath.DiffResult.getPostponedUpdate(
                                    postponedUpdates as List<DiffUtilPath.PostponedUpdate>,
                                    oldPosInt,
                                    false
                                )
                                outputUpdateCallback.onMoved(endX + pos, updateInt.currentPos - 1)

                                if (status == 4){
                                    outputUpdateCallback.onChanged(updateInt.currentPos -1, 1, null)
                                }
                            }
                            16 -> {
                                postponedUpdates!!.add(
                                    DiffUtilPath.PostponedUpdate(
                                        endX + pos,
                                        endX + pos,
                                        true
                                    )
                                )
                            }
                            else -> {
                                throw IllegalStateException(
                                    "unknown flag for pos " + (endX + pos) + " " + java.lang.Long.toBinaryString(
                                        status.toLong()
                                    )
                                )
                            }
                        }
                    }
                }
            }
            if (endY < posNew) {
                // Inserts go at endX, the old-list index, because the group still holds old-list
                // positions up to this gap; e.g. an old gap of 0 and a new gap of 2 inserts two
                // placeholders right after the snake.
                val count = posNew - endY
                if (!sliceResult.detectMoves) {
                    outputUpdateCallback.onInserted(endX, count)
                }else {
                    for (pos in count - 1 downTo 0) {
                        val status = sliceResult.newItemStatuses[endY + pos] and 0x1f
                        when (status) {
                            0 -> {
                                outputUpdateCallback.onInserted(endX, 1)
                                for (update in postponedUpdates!!) {
                                    update.currentPos++
                                }
                            }
                            4, 8 -> {
                                val oldPos = sliceResult.newItemStatuses[endY + pos] shr 5
                                val update = DiffUtilPath.DiffResult.getPostponedUpdate(
                                    postponedUpdates as List<DiffUtilPath.PostponedUpdate>,
                                    oldPos,
                                    true
                                )
                                outputUpdateCallback.onMoved(update.currentPos, endX)
                                if (status == 4) {
                                    outputUpdateCallback.onChanged(endX, 1, null)
                                }
                            }
                            16 -> {
                                postponedUpdates!!.add(
                                    DiffUtilPath.PostponedUpdate(
                                        endY + pos,
                                        endX,
                                        false
                                    )
                                )
                            }
                            else -> {
                                throw IllegalStateException(
                                    "unknown flag for pos " + (endY + pos) + " " + java.lang.Long.toBinaryString(
                                        status.toLong()
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Within a snake, status 2 marks matched items reported as changed, and the callback
            // ignores those.
            for (i in snake.size - 1 downTo 0) {
                val posX = snake.x + i
                val oldItemStatus =
                    sliceResult.oldItemStatuses[posX] and 31
                if (oldItemStatus == 2) {
                    outputUpdateCallback.onChanged(posX, 1, null)
                }
            }
            // The next gap, handled on the following iteration, ends where this snake starts.
            posOld = snake.x
            posNew = snake.y
        }
        outputUpdateCallback.dispatchLastEvent()
        // After dispatch, each index that received a slice from the insert callback is expected to
        // line up with its target slice.
        val slicesContainPlaceHolder = ArrayList<Slice>()
        for (i in 0 until targetSlices.size){
            var replaceSlice : Slice? = if (i in 0..sliceGroup.slices.size){
                sliceGroup.slices.get(i)
            }else {
                null
            }
            // A PlaceholderSlice is replaced by its target and handed back to slicePool, while any
            // other slice is kept and its target is returned; e.g. old [A,B] and targets [A,C,B],
            // if A and B match, replace index 1 with C and return A and B.
            if (replaceSlice !is PlaceholderSlice){
               slicesContainPlaceHolder.add(targetSlices.get(i))
            }else {
                val data = targetSlices.get(i)
                sliceGroup.replaceSliceAt(i,data)
                slicePool?.recycleSlice(replaceSlice)
            }
        }
        return slicesContainPlaceHolder
    }
}
