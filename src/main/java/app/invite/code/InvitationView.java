/*
 * Contract for the invitation-code screen: look up a code by pager position, react to page
 * changes, show, remove or share a code over a ShareChannel, and toggle whether the pager is
 * slideable.
 */
package app.invite.code;

import app.share.channel.ShareChannel;

import com.android.community.supreme.generated.Invitation;

import org.jetbrains.annotations.NotNull;

public interface InvitationView {

    void onPageChanged(int position);

    void removeInvitation(@NotNull Invitation.InvitationCode invitationCode);

    void setSlideable(boolean slideable);

    @NotNull
    Invitation.InvitationCode getInvitation(int position);

    void showInvitation(@NotNull Invitation.InvitationCode invitationCode);

    void shareInvitation(@NotNull ShareChannel shareChannel, @NotNull Invitation.InvitationCode invitationCode);
}
