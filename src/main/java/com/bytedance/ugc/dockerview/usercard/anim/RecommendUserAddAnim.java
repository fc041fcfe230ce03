/*
 * Animates RecyclerView item changes for a card list: added items grow from half size, removed
 * items fade out, moved items slide to their new position, and in a change the old view fades out
 * while the new one grows from zero scale into its slot. The animate* methods only prepare the
 * views and queue holders in the pending lists. runPendingAnimations starts removals at once and
 * hands moves, changes and additions to runnables, which wait for the remove duration when
 * removals are running; additions also wait a frame when moves are queued. Running holders sit in
 * the *Animations lists and handed-over batches in the *List fields, and isRunning reads all of
 * them. Each finish callback removes its holder and calls dispatchFinishedWhenDone; endAnimation
 * and endAnimations jump views to their final state and dispatch the finish callbacks themselves.
 */
package com.bytedance.ugc.dockerview.usercard.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bytedance.common.utility.Logger;

import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendUserAddAnim extends SimpleItemAnimator {
    /**
     * Cubic bezier with control points (0.14, 1.0) and (0.34, 1.0), which rises steeply and eases
     * into the end; it is used only for the new holder's slide and grow in a change.
     */
    public static final Interpolator pathInterpolator = PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f);

    // Holders queued by animateAdd/animateRemove/animateMove/animateChange until runPendingAnimations
    public ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    public ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    // Holders whose animations are currently running
    public ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    // Batches handed over to runnables that may still be waiting to start
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();
    public ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    public ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();

    /**
     * Start and end offsets for one moved holder; fromX and fromY already include any translation
     * the view had when animateMove was called.
     */
    public static class MoveInfo {
        public int fromX;
        public int fromY;
        public RecyclerView.ViewHolder holder;
        public int toX;
        public int toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Both holders of one change. endChangeForHolder nulls each side as it finishes, and
     * endChangeAnimation treats a record whose two holders are null as done.
     */
    public static class ChangeInfo {
        public int fromX;
        public int fromY;
        public RecyclerView.ViewHolder newHolder;
        public RecyclerView.ViewHolder oldHolder;
        public int toX;
        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringLogUtils.createBuilderWithString("ChangeInfo{oldHolder=").append(this.oldHolder);
            builder.append(", newHolder=");
            builder.append(this.newHolder);
            builder.append(", fromX=");
            builder.append(this.fromX);
            builder.append(", fromY=");
            builder.append(this.fromY);
            builder.append(", toX=");
            builder.append(this.toX);
            builder.append(", toY=");
            return StringLogUtils.buildIntChar(builder, this.toY, '}');
        }
    }

    /**
     * No-op ViewPropertyAnimatorListener, so the anonymous listeners below override only the
     * callbacks they need.
     */
    public static class CardAnimatorListener implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationCancel(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationStart(View view) {
        }

        public CardAnimatorListener() {
        }
    }

    /**
     * Notifies listeners that all animations are done once nothing is running anymore.
     */
    public static void dispatchFinishedWhenDone(RecommendUserAddAnim anim) {
        // Every finish callback in runPendingAnimations calls this, so the overall finish is
        // reported only once no tracking list holds anything.
        if (!anim.isRunning()) {
            anim.dispatchAnimationsFinished();
        }
    }

    /**
     * Walks backwards so that removing a record does not shift indexes still to be visited. A
     * record is dropped only when the holder matched and both of its sides are now null, so a
     * change whose other side is still pending stays in the list.
     */
    public final void endChangeAnimation(List<ChangeInfo> list, RecyclerView.ViewHolder viewHolder) {
        for (int size = list.size() - 1; size >= 0; size--) {
            ChangeInfo changeInfo = list.get(size);
            if (endChangeForHolder(changeInfo, viewHolder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                list.remove(changeInfo);
            }
        }
    }

    /**
     * Puts the default ValueAnimator interpolator back on the item's animator, replacing the
     * linear, accelerate or path interpolator an earlier run may have set. It then ends anything
     * queued or running for the holder, so new setup starts from a settled view.
     */
    public final void resetAnimation(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            if (viewHolder.itemView != null) {
                viewHolder.itemView.animate().setInterpolator(new ValueAnimator().getInterpolator());
            }
            endAnimation(viewHolder);
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        // Shrinks the item to half size before it is drawn; the adder runnable later scales it
        // back to 1. Returning true asks RecyclerView to call runPendingAnimations.
        resetAnimation(viewHolder);
        ViewCompat.setScaleX(viewHolder.itemView, 0.5f);
        ViewCompat.setScaleY(viewHolder.itemView, 0.5f);
        this.pendingAdditions.add(viewHolder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // Reads the old view's current translation before resetAnimation. A change that interrupts
        // a move therefore starts from where the view is on screen.
        float translationX = ViewCompat.getTranslationX(oldHolder.itemView);
        float translationY = ViewCompat.getTranslationY(oldHolder.itemView);
        ViewCompat.getAlpha(oldHolder.itemView);
        resetAnimation(oldHolder);
        // Remaining distance after the current offset. For example, fromX 0 and toX 100 with the
        // old view already translated 30 gives deltaX 70.
        int deltaX = (int) (((float) (toX - fromX)) - translationX);
        int deltaY = (int) (((float) (toY - fromY)) - translationY);
        // Puts the captured offsets back, since ending a queued move in resetAnimation zeroes the
        // translation.
        ViewCompat.setTranslationX(oldHolder.itemView, translationX);
        ViewCompat.setTranslationY(oldHolder.itemView, translationY);
        ViewCompat.setAlpha(oldHolder.itemView, 0.0f);
        resetAnimation(newHolder);
        // The new view starts at the opposite offset with zero scale, and the changer runnable
        // slides it to 0 while growing it to full size. With deltaX 70 it starts at translationX
        // -70.
        ViewCompat.setTranslationX(newHolder.itemView, (float) (-deltaX));
        ViewCompat.setTranslationY(newHolder.itemView, (float) (-deltaY));
        ViewCompat.setAlpha(newHolder.itemView, 1.0f);
        ViewCompat.setScaleX(newHolder.itemView, 0.0f);
        ViewCompat.setScaleY(newHolder.itemView, 0.0f);
        this.pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        View view = viewHolder.itemView;
        // Adds the current translation to fromX and fromY so an interrupted move continues from
        // the visible position. For example, fromX 0 with translationX -40 and toX 100 gives a
        // start of -40 and deltaX 140.
        int translationX = (int) (((float) fromX) + ViewCompat.getTranslationX(viewHolder.itemView));
        int translationY = (int) (((float) fromY) + ViewCompat.getTranslationY(viewHolder.itemView));
        resetAnimation(viewHolder);
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        // Nothing to animate. The move is reported finished at once, and returning false tells
        // RecyclerView no pending run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(viewHolder);
            return false;
        }
        // The view is shifted back by the delta so it stays where it was drawn. The mover then
        // animates the translation to 0, carrying the view to its new layout position.
        if (deltaX != 0) {
            ViewCompat.setTranslationX(view, (float) (-deltaX));
        }
        if (deltaY != 0) {
            ViewCompat.setTranslationY(view, (float) (-deltaY));
        }
        this.pendingMoves.add(new MoveInfo(viewHolder, translationX, translationY, toX, toY));
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        // No preparation is needed, because the removal fades from the view's current alpha.
        resetAnimation(viewHolder);
        this.pendingRemovals.add(viewHolder);
        return true;
    }

    /**
     * Finishes the change animation of the given holder if it belongs to the change info.
     * Returns false when the holder is neither the old nor the new holder.
     */
    public final boolean endChangeForHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder viewHolder) {
        boolean oldItem;
        // Clearing the matched side of the record lets endChangeAnimation drop the record once
        // both sides are null.
        if (changeInfo.newHolder == viewHolder) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder != viewHolder) {
            return false;
        } else {
            // Old side: alpha and translation are restored. Scale is left alone because only the
            // new view was scaled in animateChange.
            changeInfo.oldHolder = null;
            oldItem = true;
            ViewCompat.setAlpha(viewHolder.itemView, 1.0f);
            ViewCompat.setTranslationX(viewHolder.itemView, 0.0f);
            ViewCompat.setTranslationY(viewHolder.itemView, 0.0f);
            dispatchChangeFinished(viewHolder, oldItem);
            return true;
        }
        // New side: scale is also reset from the zero it was given in animateChange, and the
        // change is reported with oldItem false.
        oldItem = false;
        ViewCompat.setAlpha(viewHolder.itemView, 1.0f);
        ViewCompat.setTranslationX(viewHolder.itemView, 0.0f);
        ViewCompat.setTranslationY(viewHolder.itemView, 0.0f);
        ViewCompat.setScaleX(viewHolder.itemView, 1.0f);
        ViewCompat.setScaleY(viewHolder.itemView, 1.0f);
        dispatchChangeFinished(viewHolder, oldItem);
        return true;
    }

    /**
     * Walks from the end, since end callbacks triggered by cancelling may remove holders from this
     * same list.
     */
    public final void cancelAll(List<RecyclerView.ViewHolder> list) {
        for (int size = list.size() - 1; size >= 0; size--) {
            ViewCompat.animate(list.get(size).itemView).cancel();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder viewHolder) {
        // Ends one holder. Its view animation is cancelled first, then the holder is settled
        // wherever it is still queued: in the pending lists, or in batches handed to runnables
        // that have not run yet. The matching finish callback is dispatched for each.
        View view = viewHolder.itemView;
        ViewCompat.animate(view).cancel();
        ArrayList<MoveInfo> moveInfos = this.pendingMoves;
        int size = moveInfos.size();
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            // A pending move already carries its offset from animateMove, so zeroing the
            // translation jumps the view to its layout position.
            if (moveInfos.get(size).holder == viewHolder) {
                ViewCompat.setTranslationY(viewHolder.itemView, 0.0f);
                ViewCompat.setTranslationX(viewHolder.itemView, 0.0f);
                dispatchMoveFinished(viewHolder);
                moveInfos.remove(size);
            }
        }
        endChangeAnimation(this.pendingChanges, viewHolder);
        // A queued removal is reported finished, with alpha back at 1.
        if (this.pendingRemovals.remove(viewHolder)) {
            ViewCompat.setAlpha(view, 1.0f);
            dispatchRemoveFinished(viewHolder);
        }
        // A queued addition is shown at full size and alpha before its finish is reported.
        if (this.pendingAdditions.remove(viewHolder)) {
            ViewCompat.setAlpha(view, 1.0f);
            ViewCompat.setScaleX(view, 1.0f);
            ViewCompat.setScaleY(view, 1.0f);
            dispatchAddFinished(viewHolder);
        }
        // Batches held by posted runnables are searched too. An emptied batch is dropped so
        // isRunning no longer counts it.
        int size2 = this.changesList.size();
        while (true) {
            size2--;
            if (size2 < 0) {
                break;
            }
            ArrayList<ChangeInfo> changes = this.changesList.get(size2);
            endChangeAnimation(changes, viewHolder);
            if (changes.isEmpty()) {
                this.changesList.remove(size2);
            }
        }
        int size3 = this.movesList.size();
        while (true) {
            size3--;
            if (size3 < 0) {
                break;
            }
            ArrayList<MoveInfo> moves = this.movesList.get(size3);
            int size4 = moves.size();
            while (true) {
                size4--;
                if (size4 < 0) {
                    break;
                }
                // After a match the inner loop exits through break, so at most one move record per
                // batch is settled.
                if (moves.get(size4).holder == viewHolder) {
                    ViewCompat.setTranslationY(view, 0.0f);
                    ViewCompat.setTranslationX(view, 0.0f);
                    dispatchMoveFinished(viewHolder);
                    moves.remove(size4);
                    if (moves.isEmpty()) {
                        this.movesList.remove(size3);
                    }
                    break;
                }
            }
        }
        int size5 = this.additionsList.size();
        while (true) {
            size5--;
            if (size5 >= 0) {
                ArrayList<RecyclerView.ViewHolder> additions = this.additionsList.get(size5);
                if (additions.remove(viewHolder)) {
                    ViewCompat.setAlpha(view, 1.0f);
                    ViewCompat.setScaleX(view, 1.0f);
                    ViewCompat.setScaleY(view, 1.0f);
                    dispatchAddFinished(viewHolder);
                    if (additions.isEmpty()) {
                        this.additionsList.remove(size5);
                    }
                }
            } else {
                // All batches have been checked by now. Cancelling the animation at the top should
                // already have run its end callback, which removes the holder from the running
                // lists. In debug builds a holder still found there raises an error; otherwise it
                // is simply removed.
                if (this.removeAnimations.remove(viewHolder) && Logger.debug()) {
                    throw new IllegalStateException("after animation is cancelled, item should not be in mRemoveAnimations list");
                } else if (this.addAnimations.remove(viewHolder) && Logger.debug()) {
                    throw new IllegalStateException("after animation is cancelled, item should not be in mAddAnimations list");
                } else if (this.moveAnimations.remove(viewHolder) && Logger.debug()) {
                    throw new IllegalStateException("after animation is cancelled, item should not be in mMoveAnimations list");
                } else if (this.moveAnimations.remove(viewHolder) && Logger.debug()) {
                    throw new IllegalStateException("after animation is cancelled, item should not be in mMoveAnimations list");
                } else if (!isRunning()) {
                    dispatchAnimationsFinished();
                    return;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void endAnimations() {
        // Settles everything at once. The pending lists are emptied first, with their finish
        // callbacks. Then, if batches or running animations remain, those are settled, the running
        // animations are cancelled, and one overall finish is dispatched.
        for (int size = this.pendingMoves.size() - 1; size >= 0; size--) {
            MoveInfo moveInfo = this.pendingMoves.get(size);
            View view = moveInfo.holder.itemView;
            ViewCompat.setTranslationY(view, 0.0f);
            ViewCompat.setTranslationX(view, 0.0f);
            dispatchMoveFinished(moveInfo.holder);
            this.pendingMoves.remove(size);
        }
        // Pending removals never started fading, so only the finish callback is needed.
        for (int size2 = this.pendingRemovals.size() - 1; size2 >= 0; size2--) {
            dispatchRemoveFinished(this.pendingRemovals.get(size2));
            this.pendingRemovals.remove(size2);
        }
        for (int size3 = this.pendingAdditions.size() - 1; size3 >= 0; size3--) {
            RecyclerView.ViewHolder viewHolder = this.pendingAdditions.get(size3);
            ViewCompat.setAlpha(viewHolder.itemView, 1.0f);
            ViewCompat.setScaleX(viewHolder.itemView, 1.0f);
            ViewCompat.setScaleY(viewHolder.itemView, 1.0f);
            dispatchAddFinished(viewHolder);
            this.pendingAdditions.remove(size3);
        }
        // Each side still set is ended through endChangeForHolder, and the whole list is cleared
        // afterwards instead of record by record.
        for (int size4 = this.pendingChanges.size() - 1; size4 >= 0; size4--) {
            ChangeInfo changeInfo = this.pendingChanges.get(size4);
            RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
            if (oldHolder != null) {
                endChangeForHolder(changeInfo, oldHolder);
            }
            RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
            if (newHolder != null) {
                endChangeForHolder(changeInfo, newHolder);
            }
        }
        this.pendingChanges.clear();
        if (isRunning()) {
            // Batches are emptied here, so their posted runnables later iterate an empty list and
            // start nothing.
            for (int size5 = this.movesList.size() - 1; size5 >= 0; size5--) {
                ArrayList<MoveInfo> moves = this.movesList.get(size5);
                for (int size6 = moves.size() - 1; size6 >= 0; size6--) {
                    MoveInfo moveInfo = moves.get(size6);
                    View view = moveInfo.holder.itemView;
                    ViewCompat.setTranslationY(view, 0.0f);
                    ViewCompat.setTranslationX(view, 0.0f);
                    dispatchMoveFinished(moveInfo.holder);
                    moves.remove(size6);
                    if (moves.isEmpty()) {
                        this.movesList.remove(moves);
                    }
                }
            }
            for (int size7 = this.additionsList.size() - 1; size7 >= 0; size7--) {
                ArrayList<RecyclerView.ViewHolder> additions = this.additionsList.get(size7);
                for (int size8 = additions.size() - 1; size8 >= 0; size8--) {
                    RecyclerView.ViewHolder viewHolder = additions.get(size8);
                    ViewCompat.setAlpha(viewHolder.itemView, 1.0f);
                    ViewCompat.setScaleX(viewHolder.itemView, 1.0f);
                    ViewCompat.setScaleY(viewHolder.itemView, 1.0f);
                    dispatchAddFinished(viewHolder);
                    additions.remove(size8);
                    if (additions.isEmpty()) {
                        this.additionsList.remove(additions);
                    }
                }
            }
            for (int size9 = this.changesList.size() - 1; size9 >= 0; size9--) {
                ArrayList<ChangeInfo> changes = this.changesList.get(size9);
                for (int size10 = changes.size() - 1; size10 >= 0; size10--) {
                    ChangeInfo changeInfo = changes.get(size10);
                    RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    if (oldHolder != null) {
                        endChangeForHolder(changeInfo, oldHolder);
                    }
                    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    if (newHolder != null) {
                        endChangeForHolder(changeInfo, newHolder);
                    }
                    if (changes.isEmpty()) {
                        this.changesList.remove(changes);
                    }
                }
            }
            // Cancelling the running animations runs their end callbacks, which dispatch each
            // holder's finish and remove it from the running lists.
            cancelAll(this.addAnimations);
            cancelAll(this.moveAnimations);
            cancelAll(this.removeAnimations);
            cancelAll(this.changeAnimations);
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean isRunning() {
        // True while any holder is queued, waiting in a handed-over batch, or animating. The
        // finish callbacks and endAnimation use it to decide when to dispatch the overall finish.
        return !this.pendingAdditions.isEmpty() || !this.pendingRemovals.isEmpty() || !this.addAnimations.isEmpty()
                || !this.removeAnimations.isEmpty() || !this.pendingMoves.isEmpty() || !this.moveAnimations.isEmpty()
                || !this.movesList.isEmpty() || !this.additionsList.isEmpty()
                || !this.pendingChanges.isEmpty() || !this.changesList.isEmpty() || !this.changeAnimations.isEmpty();
    }

    @Override
    public void runPendingAnimations() {
        // The flags are read before any pending list is cleared, because the later steps use them
        // to pick delays.
        boolean removalsPending = !this.pendingRemovals.isEmpty();
        boolean additionsPending = !this.pendingAdditions.isEmpty();
        boolean movesPending = !this.pendingMoves.isEmpty();
        boolean changesPending = !this.pendingChanges.isEmpty();
        if (additionsPending || removalsPending || movesPending || changesPending) {
            // Removals start immediately. Each view fades to alpha 0 over the remove duration; on
            // end, alpha is restored to 1 and the holder leaves removeAnimations.
            if (removalsPending) {
                Iterator<RecyclerView.ViewHolder> iterator = this.pendingRemovals.iterator();
                while (iterator.hasNext()) {
                    RecyclerView.ViewHolder next = iterator.next();
                    final ViewPropertyAnimatorCompat animate = ViewCompat.animate(next.itemView);
                    final RecyclerView.ViewHolder holder = next;
                    this.removeAnimations.add(next);
                    animate.setDuration(getRemoveDuration()).alpha(0.0f).setListener(new CardAnimatorListener() {
                        @Override
                        public void onAnimationEnd(View view) {
                            // Clearing the listener keeps it from firing again for later
                            // animations started on the same view's animator.
                            animate.setListener(null);
                            ViewCompat.setAlpha(view, 1.0f);
                            dispatchRemoveFinished(holder);
                            removeAnimations.remove(holder);
                            dispatchFinishedWhenDone(RecommendUserAddAnim.this);
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            dispatchRemoveStarting(holder);
                        }
                    }).start();
                }
                this.pendingRemovals.clear();
            }
            if (movesPending) {
                // Pending moves are copied into a batch recorded in movesList. While the runnable
                // waits, isRunning stays true and endAnimation can still find the moves.
                final ArrayList<MoveInfo> moves = new ArrayList<>();
                moves.addAll(this.pendingMoves);
                this.movesList.add(moves);
                this.pendingMoves.clear();
                Runnable mover = new Runnable() {
                    @Override
                    public void run() {
                        Iterator<MoveInfo> iterator = moves.iterator();
                        while (iterator.hasNext()) {
                            MoveInfo next = iterator.next();
                            final RecyclerView.ViewHolder viewHolder = next.holder;
                            int fromX = next.fromX;
                            int fromY = next.fromY;
                            int toX = next.toX;
                            int toY = next.toY;
                            View view = viewHolder.itemView;
                            // animateMove set the translation to -delta, so animating each moved
                            // axis to 0 brings the view to its layout position.
                            final int deltaX = toX - fromX;
                            final int deltaY = toY - fromY;
                            if (deltaX != 0) {
                                ViewCompat.animate(view).translationX(0.0f);
                            }
                            if (deltaY != 0) {
                                ViewCompat.animate(view).translationY(0.0f);
                            }
                            final ViewPropertyAnimatorCompat animate = ViewCompat.animate(view);
                            moveAnimations.add(viewHolder);
                            animate.setDuration(getMoveDuration()).setInterpolator(new LinearInterpolator()).setListener(new CardAnimatorListener() {
                                // On cancel, the moved axes are snapped to 0 so the view lands at
                                // its layout position.
                                @Override
                                public void onAnimationCancel(View view) {
                                    if (deltaX != 0) {
                                        ViewCompat.setTranslationX(view, 0.0f);
                                    }
                                    if (deltaY != 0) {
                                        ViewCompat.setTranslationY(view, 0.0f);
                                    }
                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    animate.setListener(null);
                                    dispatchMoveFinished(viewHolder);
                                    moveAnimations.remove(viewHolder);
                                    dispatchFinishedWhenDone(RecommendUserAddAnim.this);
                                }

                                @Override
                                public void onAnimationStart(View view) {
                                    dispatchMoveStarting(viewHolder);
                                }
                            }).start();
                        }
                        // The batch is emptied and dropped once every animation has started, since
                        // the running moves are now tracked in moveAnimations.
                        moves.clear();
                        RecommendUserAddAnim.this.movesList.remove(moves);
                    }
                };
                // While removals fade, moves wait for the remove duration, posted on the first
                // moved view, so items slide only after the removed ones have faded.
                if (removalsPending) {
                    ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, mover, getRemoveDuration());
                } else {
                    mover.run();
                }
            }
            if (changesPending) {
                // The changes are batched the same way as moves, so endAnimation and isRunning see
                // them while the runnable waits.
                final ArrayList<ChangeInfo> changes = new ArrayList<>();
                changes.addAll(this.pendingChanges);
                this.changesList.add(changes);
                this.pendingChanges.clear();
                Runnable changer = new Runnable() {
                    @Override
                    public void run() {
                        Iterator<ChangeInfo> iterator = changes.iterator();
                        while (iterator.hasNext()) {
                            final ChangeInfo next = iterator.next();
                            RecyclerView.ViewHolder oldHolder = next.oldHolder;
                            final RecyclerView.ViewHolder newHolder = next.newHolder;
                            final View oldView = oldHolder == null ? null : oldHolder.itemView;
                            final View newView = newHolder == null ? null : newHolder.itemView;
                            if (oldView != null) {
                                // The old view slides by the full layout distance while fading to
                                // 0. For example, fromX 0 and toX 100 gives translationX 100.
                                final ViewPropertyAnimatorCompat oldAnimator = ViewCompat.animate(oldView).setDuration(getChangeDuration());
                                changeAnimations.add(next.oldHolder);
                                oldAnimator.translationX((float) (next.toX - next.fromX));
                                oldAnimator.translationY((float) (next.toY - next.fromY));
                                oldAnimator.alpha(0.0f).setListener(new CardAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        oldAnimator.setListener(null);
                                        ViewCompat.setAlpha(view, 1.0f);
                                        ViewCompat.setTranslationX(view, 0.0f);
                                        ViewCompat.setTranslationY(view, 0.0f);
                                        dispatchChangeFinished(next.oldHolder, true);
                                        changeAnimations.remove(next.oldHolder);
                                        dispatchFinishedWhenDone(RecommendUserAddAnim.this);
                                    }

                                    @Override
                                    public void onAnimationStart(View view) {
                                        dispatchChangeStarting(next.oldHolder, true);
                                    }
                                }).start();
                            }
                            if (newView != null) {
                                // The new view returns from its negative offset and zero scale to
                                // its slot at full size, using the path interpolator.
                                final ViewPropertyAnimatorCompat newAnimator = ViewCompat.animate(newView);
                                changeAnimations.add(next.newHolder);
                                newAnimator.translationX(0.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f)
                                        .setInterpolator(RecommendUserAddAnim.pathInterpolator).setDuration(getChangeDuration())
                                        .setListener(new CardAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        newAnimator.setListener(null);
                                        ViewCompat.setAlpha(newView, 1.0f);
                                        ViewCompat.setTranslationX(newView, 0.0f);
                                        ViewCompat.setTranslationY(newView, 0.0f);
                                        ViewCompat.setScaleX(newHolder.itemView, 1.0f);
                                        ViewCompat.setScaleY(newHolder.itemView, 1.0f);
                                        dispatchChangeFinished(next.newHolder, false);
                                        changeAnimations.remove(next.newHolder);
                                        dispatchFinishedWhenDone(RecommendUserAddAnim.this);
                                    }

                                    @Override
                                    public void onAnimationStart(View view) {
                                        dispatchChangeStarting(next.newHolder, false);
                                    }
                                }).start();
                            }
                        }
                        changes.clear();
                        RecommendUserAddAnim.this.changesList.remove(changes);
                    }
                };
                // Delayed like moves while removals run; this runnable is posted on the first
                // record's old view.
                if (removalsPending) {
                    ViewCompat.postOnAnimationDelayed(changes.get(0).oldHolder.itemView, changer, getRemoveDuration());
                } else {
                    changer.run();
                }
            }
            if (additionsPending) {
                // The additions are batched the same way, so they stay visible to endAnimation and
                // isRunning until the adder runs.
                final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
                additions.addAll(this.pendingAdditions);
                this.additionsList.add(additions);
                this.pendingAdditions.clear();
                Runnable adder = new Runnable() {
                    @Override
                    public void run() {
                        Iterator<RecyclerView.ViewHolder> iterator = additions.iterator();
                        while (iterator.hasNext()) {
                            final RecyclerView.ViewHolder next = iterator.next();
                            final View itemView = next.itemView;
                            final ViewPropertyAnimatorCompat animate = ViewCompat.animate(itemView);
                            addAnimations.add(next);
                            // No explicit start(): the view's animator starts on its own on the next frame
                            animate.setDuration(getAddDuration()).scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateInterpolator()).setListener(new CardAnimatorListener() {
                                // A cancelled grow leaves the item at full size.
                                @Override
                                public void onAnimationCancel(View view) {
                                    itemView.setScaleX(1.0f);
                                    itemView.setScaleY(1.0f);
                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    animate.setListener(null);
                                    dispatchAddFinished(next);
                                    addAnimations.remove(next);
                                    dispatchFinishedWhenDone(RecommendUserAddAnim.this);
                                }

                                @Override
                                public void onAnimationStart(View view) {
                                    dispatchAddStarting(next);
                                }
                            });
                        }
                        RecommendUserAddAnim.this.additionsList.remove(additions);
                        additions.clear();
                    }
                };
                // Additions wait when removals or moves are in progress. With only moves the delay
                // is 0, which still posts the work to a later animation frame instead of running
                // it now.
                if (removalsPending || movesPending) {
                    long delay = removalsPending ? getRemoveDuration() : 0L;
                    ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, adder, delay);
                } else {
                    adder.run();
                }
            }
        }
    }
}
