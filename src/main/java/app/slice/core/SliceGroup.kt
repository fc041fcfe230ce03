/*
 * Defines a slice that holds an ordered list of child slices and lays their views into its own
 * ViewGroup root. createView must run first: it finds a SliceFactory and inflates the group layout
 * into sliceRootView. When caching is off, createView also builds the children at once from the
 * registered class list. When caching is on, update asks the sequence provider for a target list
 * and lets the factory's interceptor diff the current slices into it. update then checks the
 * result and prepares, attaches and updates the children.
 */
package app.slice.core

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import app.slice.adapter.SliceDiffer
import app.slice.error.SliceException
import app.slice.sequence.SliceSequenceProvider
import com.bytedance.crash.Ensure

abstract class SliceGroup @JvmOverloads constructor(context: Context?) : Slice() {

    /**
     * Taken from a context that implements SliceFactoryProvider; otherwise createView fills it in.
     */
    var sliceFactory: SliceFactory? = null

    init {
        super.context = context
        if (context is SliceFactoryProvider) {
            sliceFactory = context.sliceFactory
        }
    }

    abstract fun getSequenceProvider(): SliceSequenceProvider

    /**
     * The cached branch does nothing until createView has set sliceRootView.
     */
    override fun update() {
        if (sCacheEnabled) {
            //1.check cache
            if (!::sliceRootView.isInitialized) return
            sliceFactory?.let {
                val sequenceProvider = getSequenceProvider()
                var sliceData = sliceData

                // The interceptor and its pool are set up on first use, and the pool is the
                // factory's own slicePool.
                if (it.interceptor == null){
                     it.interceptor = SliceDiffer()
                }
                it.interceptor?.let { interceptor ->
                    if (interceptor.slicePool == null) {
                        interceptor.slicePool = it.slicePool
                    }
                }
                // This snapshot is used only in error messages.
                val oldSlice = copySlices()
                val targetSlice = sequenceProvider.getSlices(sliceData, it.slicePool)
                Log.e("Slice", "SliceFactoryImpl fetchSlices oldSlice:" + oldSlice + " targetSlice:" + targetSlice)
                val realSlices = it.interceptor?.diffSlices(this, targetSlice)
                // itemNew is compared with targetSlice, so after diffSlices the slices list must
                // match the target in length and in getType at each position. A mismatch is only
                // reported through Ensure and does not stop the update.
                val itemNew = copySlices()
                if (targetSlice.size != itemNew.size) {
                    Ensure.ensureNotReachHere(SliceException(
                        "first  slice sequence diff error, please check !!!\n"
                                + "Target is  " + targetSlice + " \n"
                                + " , old is " + oldSlice + "\n"
                                + " , but finalResult is " + itemNew)
                    )
                } else {
                    for (i in itemNew.indices) {
                        if (itemNew[i].getType() != targetSlice[i].getType()
                        ) {
                            Ensure.ensureNotReachHere(
                                SliceException(
                                    "second  slice sequence diff error, please check !!!\n"
                                            + "Target is  " + targetSlice + " \n"
                                            + " , old is " + oldSlice + "\n"
                                            + " , but finalResult is " + itemNew
                                )
                            )
                        }
                    }
                    // False when no ISliceService was found; slices returned by diffSlices are
                    // recycled only on this path, after the length check passed.
                    var sIsPollOptEnabled = it.sliceService?.enablePoolOpt() ?: false
                    if (sIsPollOptEnabled && realSlices != null) {
                        for (slice in realSlices) {
                            try {
                                // A failed recycle is reported, and the loop goes on with the next
                                // slice.
                                it!!.slicePool.recycleSlice(slice)
                            } catch (ex: Exception) {
                                Ensure.ensureNotReachHere(ex)
                            }
                        }
                    }

                }
            }
            // An empty list clears the root. Otherwise each child is prepared before it is
            // attached, so its view, parent and data are set.
            if (slices.size <= 0) {
                sliceRootView!!.removeAllViews()
            } else {
                //3.prepare (inflate or assign) slice first
                prepareSlices()
                //4. add to parent
                //7. call update
                addViewsToRoot()
                for (s in slices) {
                    s.update()
                }
            }
        } else {
            // With caching off, createView already built and attached the children, so only update
            // is passed on.
            for (s in slices) {
                s.update()
            }
        }
    }

    override fun getType(): Int {
        return -1
    }

    /****************************************************  list slie start   ****************************************************/
    val slices: MutableList<Slice> = ArrayList()

    /**
     * Shallow copy: a new list holding the same Slice objects, so later changes to slices do not
     * change it.
     */
    fun copySlices(): List<Slice> {
        val copyList: MutableList<Slice> = ArrayList()
        copyList.addAll(slices)
        return copyList
    }


    /**
     * 按顺序往目录中添加相应的内容
     */
    fun addViewsToRoot() {
        //视图顺序
        for (i in slices.indices) {
            val s = slices[i]
            // Returns the view cached by prepareSlices, so no view is built twice.
            val view = s.createRootView(context, sCacheEnabled, sliceRootView)
            view?.let {
                // A view already in the root keeps its current position, even if its slice moved
                // in the list.
                if (sliceRootView!!.indexOfChild(view) < 0) {
                    // A view can have only one parent, so it is first removed from any other
                    // parent.
                    if (view.parent is ViewGroup) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                    if (null != getLayoutParams(i)) {
                        // addView throws for an index past childCount, so such a view is appended.
                        // With 2 children and i = 3 it lands at position 2; with i = 2 it is
                        // inserted at 2.
                        if (i > sliceRootView.childCount) {
                            sliceRootView.addView(view,getLayoutParams(i))
                        }else{
                            sliceRootView.addView(view,i,getLayoutParams(i))
                        }
                    }else{
                        if (i > sliceRootView.childCount) {
                            sliceRootView.addView(view)
                        }else{
                            sliceRootView.addView(view,i)
                        }
                    }
                }
            }
        }
    }

    /**
     * 为每个Slice设置父节点、根视图和数据
     */
    fun prepareSlices() {
        // Creates each child's view before addViewsToRoot runs. onRecycle runs for every child
        // whose view is not a ViewStub, including new children and ones with a null view.
        for (pos in slices.indices) {
            val mostInnerSlice = slices[pos]
            mostInnerSlice.parentGroup = null
            mostInnerSlice.parentGroup = this
            val view =
                    mostInnerSlice.createRootView(context, sCacheEnabled, sliceRootView)
            if (view is ViewStub) {
                //ViewStub 不调用 onRecycle
            } else {
                mostInnerSlice.onRecycle()
            }
            // All children share this same SliceData object.
            mostInnerSlice.sliceData = sliceData

        }
    }

    /**
     * Null makes addView use the view's own or default layout params.
     */
    open fun getLayoutParams(index: Int): ViewGroup.LayoutParams? {
        return null
    }

    /**************************************************** list slie end ****************************************************/

    /**
     * 每个Slice的最外层引用
     */
    lateinit var sliceRootView: ViewGroup

    /**
     * Chooses between diffing in update and building the children once in createView, so it must
     * be set before createView.
     */
    var sCacheEnabled = true
    var parentView: ViewGroup? = null

    /**
     * Key into the provider's sliceSequences, read only when caching is off; the default -1 finds
     * a list only if one is registered under -1.
     */
    var sliceSequenceType = -1

    /**
     * The factory is looked up in this order: the existing one, then the parent's context as a
     * SliceFactoryProvider, then a new SliceFactory.
     */
    open fun createView(layoutInflater: LayoutInflater?, parent: ViewGroup): ViewGroup {
        if (sliceFactory == null) {
            if (parent.context is SliceFactoryProvider) {
                sliceFactory = (parent.context as SliceFactoryProvider).sliceFactory
            }
        }
        if (sliceFactory == null) {
            sliceFactory = SliceFactory()
        }

        parentView = parent
        val layoutId = getLayoutId()
        // Without a layout id, v is null and the check below throws SliceException, so a group
        // must have a layout.
        val v = if (layoutId <= 0) {
            null
        } else {
            //inflate it from xml layout
            (layoutInflater ?: LayoutInflater.from(context)).inflate(
                layoutId, parent, false
            )
        }
        rootView = v
        if (rootView is ViewGroup) {
            sliceRootView = rootView as ViewGroup
        } else {
            throw SliceException(this.javaClass.simpleName+ " SliceView of SliceGroup must instance of ViewGroup" + "If you need a view try Slice")
        }
        if (sCacheEnabled.not()) {
            //没有打开缓存的情况下，
            val provider = getSequenceProvider()
            // An unregistered type gives null and leaves the group with no children.
            var sliceClass = provider.sliceSequences[sliceSequenceType]
            var slice = ArrayList<Slice>()
            if (sliceClass != null && sliceClass.isNotEmpty()) {
                sliceClass.forEach {
                    // Class.newInstance needs an accessible no-argument constructor and throws
                    // otherwise.
                    slice.add(it.newInstance())
                }
            }
            // Stores the sequence type in the group's data, which children share after
            // prepareSlices.
            sliceData.put(Int::class.java,"key_slice_seq_type",sliceSequenceType)
            for (index in slice.indices) {
                // With an empty list each index equals the current size, so addSlice appends the
                // slices in order.
                addSlice(slice[index], index)
            }
            prepareSlices()
            addViewsToRoot()
        }
        return sliceRootView
    }


    @JvmOverloads
    fun addSlice(slice: Slice, index: Int = -1) {
        // An index equal to the size, or outside the list, appends. With 3 slices, index 3 or -1
        // appends, and index 1 inserts before the old second slice.
        if (index in 0..(slices.size - 1)) {
            slices.add(index, slice)
        } else {
            slices.add(slice)
        }
    }

    /** An index outside the list is ignored. */
    fun removeSliceAt(index: Int) {
        if (index in slices.indices) {
            slices.removeAt(index)
        }
    }

    /** Puts slice in place of the one at index; an index outside the list is ignored. */
    fun replaceSliceAt(index: Int, slice: Slice) {
        if (index in slices.indices) {
            slices[index] = slice
        }
    }
}
