/*
 * Shows a centred horizontal RecyclerView of 20 green squares numbered 0 to 19, using a custom
 * ItemAnimator. ItemAdapter keeps the numbers in a list, which drives the item count and binding,
 * and also in a set. Each bound item gets a RemoveItemClickListener that receives the adapter, the
 * bind-time position and the holder.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.demo.click.RemoveItemClickListener
import app.anim.config.Dimens
import app.ui.animation.item.ItemAnimator

class TestRVActivity : AppCompatActivity() {
    lateinit var rv: RecyclerView
    lateinit var rvAdapter: ItemAdapter
    lateinit var content: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = FrameLayout(this)
        setContentView(content)
        rvAdapter = ItemAdapter()
        rv = RecyclerView(this).apply {
            // Replaces RecyclerView's default item animator, so add, remove and change animations
            // come from ItemAnimator.
            itemAnimator = ItemAnimator()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = rvAdapter
        }
        // The list spans the width minus Dimens.XL on each side, is Dimens.X16 tall, and is
        // centred vertically.
        content.addView(rv, FrameLayout.LayoutParams(MATCH_PARENT, Dimens.X16).apply {
            gravity = Gravity.CENTER
            leftMargin = Dimens.XL
            rightMargin = Dimens.XL
        })
        val data = mutableListOf<Int>().apply {
            for (i in 0 until 20) {
                add(i)
            }
        }
        // Clearing first leaves items exactly equal to the numbers 0 to 19. The lists are changed
        // directly, so notifyDataSetChanged is needed for the RecyclerView to rebind.
        rvAdapter.items.clear()
        rvAdapter.items.addAll(data)
        // uniqueItems is a set, so duplicates would collapse. Here it ends up with the same 20
        // numbers as items.
        rvAdapter.uniqueItems.addAll(rvAdapter.items)
        rvAdapter.notifyDataSetChanged()
    }

    class Item(context: Context) : FrameLayout(context) {
        var tv: TextView

        init {
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.colorGreen)
                setCornerRadius(Dimens.X.toFloat())
            }
            tv = TextView(context)
            tv.apply {
                this.textSize = 16f
                this.setTextColor(Color.WHITE)
            }
            addView(tv, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                this.gravity = Gravity.CENTER
            })
            // These are set as RecyclerView.LayoutParams so the RecyclerView uses them as they
            // are. Each tile is a Dimens.X13 square with Dimens.M on each side, so neighbouring
            // tiles sit 2 × Dimens.M apart.
            layoutParams = RecyclerView.LayoutParams(Dimens.X13, Dimens.X13).apply {
                this.leftMargin = Dimens.M
                this.rightMargin = Dimens.M
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<Int>()
        /**
         * Filled once in onCreate. Nothing in this adapter updates it afterwards.
         */
        val uniqueItems = mutableSetOf<Int>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = Item(parent.context)
            return ItemViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both casts hold because onCreateViewHolder always returns an ItemViewHolder wrapping
            // an Item.
            val holder = holder as ItemViewHolder
            val itemView = holder.itemView as Item
            itemView.tv.text = items[position].toString()
            // A new listener is made on every bind. It captures the position as of this bind, so a
            // recycled view gets a listener with its new position.
            itemView.setOnClickListener(RemoveItemClickListener(this, position, holder))

        }
    }
}
