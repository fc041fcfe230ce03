/*
 * Shows invitation codes in a RecyclerView, with one InviteCardView per entry in inviteCodes, and
 * hands every card the same bitmap loader. Callers replace or edit inviteCodes themselves, and
 * this adapter issues no change notifications, so callers must notify it after edits.
 */
package app.invite.code

import androidx.recyclerview.widget.RecyclerView
import app.invite.code.view.InviteCardView
import android.view.ViewGroup
import com.android.community.supreme.business.ui.main.sub.invite.BitmapLoader
import com.android.community.supreme.generated.Invitation

class InviteCodeAdapter(val bitmapLoader: BitmapLoader) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var inviteCodes: MutableList<Invitation.InvitationCode> = mutableListOf()

    inner class InviteCodeViewHolder(item: InviteCardView) : RecyclerView.ViewHolder(item)

    override fun getItemCount() = inviteCodes.size

    /**
     * The casts rely on every holder coming from onCreateViewHolder. The second argument is false
     * for every card.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as InviteCodeViewHolder).itemView as InviteCardView).bindInvitation(
            inviteCodes[position],
            false,
            bitmapLoader = bitmapLoader
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cardView = InviteCardView(parent.context)
        // Each card matches the parent in both directions, so one card fills the list's whole
        // visible area.
        cardView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return InviteCodeViewHolder(cardView)
    }

}
