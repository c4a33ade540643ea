/*
 * Drives the feed's RecyclerView item animations in two stages. The animate* callbacks only set
 * starting offsets and queue holders in the pending lists. runPendingAnimations later moves the
 * queued holders into batch lists and starts them in order. Holders passed to animateRemove fade
 * and slide out first. Moves and changes start after the remove duration if there were any
 * removes. Holders passed to animateAdd start last, after the removes plus the longer of the move
 * and change durations. endAnimation and endAnimations search the pending, batch and running
 * lists, and isRunning reads all of them to decide when dispatchAnimationsFinished may fire.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class FeedItemAnimator extends android.support.v7.widget.SimpleItemAnimator {

    /**
     * Holds the holders passed to animateRemove, not animateAdd. runPendingAnimations fades and
     * slides these out first, and endAnimation reports them with dispatchRemoveFinished.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Holds the holders passed to animateAdd, already set to alpha 0. They are handed to a
     * PendingAddRunner as one batch, and endAnimation reports them with dispatchAddFinished.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private ArrayList<PositionInfo> pendingMoves = new ArrayList<>();
    private ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();
    /**
     * Each batch list keeps a group snapshotted by runPendingAnimations until its runner starts
     * it. This lets endAnimation still find a holder whose start is delayed. Batches that become
     * empty are removed so isRunning can turn false.
     */
    ArrayList<ArrayList<RecyclerView.ViewHolder>> removeBatches = new ArrayList<>();
    ArrayList<ArrayList<PositionInfo>> moveBatches = new ArrayList<>();
    ArrayList<ArrayList<ChangeInfo>> changeBatches = new ArrayList<>();
    /**
     * Holders whose view animation is in progress. endAnimation drops a holder from these lists,
     * and isRunning counts them.
     */
    ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
    /**
     * When true, holders given to animateAdd also start shifted right by their own width before
     * fading in.
     */
    public boolean slideOnRemove = true;

    @Override
    public final void runPendingAnimations() {
        // These flags are taken before the lists are cleared, because the delays chosen below
        // depend on what was queued in this pass.
        boolean hasAdditions = !this.pendingAdditions.isEmpty();
        boolean hasMoves = !this.pendingMoves.isEmpty();
        boolean hasChanges = !this.pendingChanges.isEmpty();
        boolean hasRemovals = !this.pendingRemovals.isEmpty();
        if (hasAdditions || hasMoves || hasRemovals || hasChanges) {
            for (RecyclerView.ViewHolder item : this.pendingAdditions) {
                View view = item.itemView;
                ViewPropertyAnimatorCompat v = ViewCompat.animate(view);
                this.addAnimations.add(item);
                // The view fades to alpha 0 while translating right by its measured width over the
                // remove duration. For example, a 720 px wide item slides 720 px. The listener
                // receives the holder and the animator.
                v.setDuration(getRemoveDuration()).alpha(0.0f).translationX(view.getMeasuredWidth()).setListener(new RemoveAnimListener(this, item, v)).start();
            }
            this.pendingAdditions.clear();
            if (hasMoves) {
                ArrayList<PositionInfo> moves = new ArrayList<>();
                moves.addAll(this.pendingMoves);
                // The batch is registered before its runner runs, so endAnimation can still end an
                // item that is waiting out the delay.
                this.moveBatches.add(moves);
                this.pendingMoves.clear();
                Runnable runnable = new MoveAnimationStarter(this, moves);
                if (hasAdditions) {
                    // The runner is posted on the first moving view, so moves begin only once the
                    // removed items have had the remove duration to leave.
                    ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, runnable, getRemoveDuration());
                } else {
                    runnable.run();
                }
            }
            if (hasChanges) {
                ArrayList<ChangeInfo> changes = new ArrayList<>();
                changes.addAll(this.pendingChanges);
                this.changeBatches.add(changes);
                this.pendingChanges.clear();
                // Change batches use the same rule as moves: they are delayed only when removes
                // were queued.
                Runnable pendingMoveRunner = new PendingMoveRunner(this, changes);
                if (hasAdditions) {
                    ViewCompat.postOnAnimationDelayed(changes.get(0).oldHolder.itemView, pendingMoveRunner, getRemoveDuration());
                } else {
                    pendingMoveRunner.run();
                }
            }
            if (hasRemovals) {
                ArrayList<RecyclerView.ViewHolder> removals = new ArrayList<>();
                removals.addAll(this.pendingRemovals);
                this.removeBatches.add(removals);
                this.pendingRemovals.clear();
                Runnable pendingAddRunner = new PendingAddRunner(this, removals);
                // The delay is applied only when other work exists. For example, with remove 120,
                // move 250 and change 300, the delay is 120 + max(250, 300) = 420 ms. With no
                // removes it would be 300 ms.
                if (!hasAdditions && !hasMoves && !hasChanges) {
                    pendingAddRunner.run();
                } else {
                    // wait for the other animations before starting
                    long delay = (hasAdditions ? getRemoveDuration() : 0L) + Math.max(hasMoves ? getMoveDuration() : 0L, hasChanges ? getChangeDuration() : 0L);
                    ViewCompat.postOnAnimationDelayed(removals.get(0).itemView, pendingAddRunner, delay);
                }
            }
        }
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // endAnimation runs first, so a holder that is already queued or animating is finished and
        // reset before it is queued again.
        endAnimation(holder);
        this.pendingAdditions.add(holder);
        return true;
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The appearing view starts invisible. It stays that way until its batch is started last
        // by runPendingAnimations.
        ViewCompat.setAlpha(holder.itemView, 0.0f);
        if (this.slideOnRemove) {
            ViewCompat.setTranslationX(holder.itemView, (float) holder.itemView.getWidth());
        }
        this.pendingRemovals.add(holder);
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        boolean sub = false;
        View view = holder.itemView;
        // The start position includes any translation left over from an interrupted animation. For
        // example, with fromX 100, translationX 20 and toX 150, the start is 120 and deltaX is 30.
        // The view is then offset by -30 so it still appears at 120.
        int translationX = (int) (fromX + ViewCompat.getTranslationX(holder.itemView));
        int translationY = (int) (fromY + ViewCompat.getTranslationY(holder.itemView));
        endAnimation(holder);
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        // With no displacement, the move is reported finished at once. The method returns false,
        // telling RecyclerView that nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
        } else {
            if (deltaX != 0) {
                ViewCompat.setTranslationX(view, (float) (-deltaX));
            }
            if (deltaY != 0) {
                ViewCompat.setTranslationY(view, (float) (-deltaY));
            }
            this.pendingMoves.add(new PositionInfo(holder, translationX, translationY, toX, toY, (byte) 0));
            sub = true;
        }
        return sub;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // The old view's translation and alpha are read before endAnimation, which may reset them.
        // They are written back below so the change starts from where the view visibly is.
        float translationX = ViewCompat.getTranslationX(oldHolder.itemView);
        float translationY = ViewCompat.getTranslationY(oldHolder.itemView);
        float alpha = ViewCompat.getAlpha(oldHolder.itemView);
        endAnimation(oldHolder);
        // Example: with fromY 0, toY 200 and an old translationY of 0, deltaY is 200. The new
        // holder then starts at translationY -200, over the old position.
        int deltaX = (int) (((float) (toX - fromX)) - translationX);
        int deltaY = (int) (((float) (toY - fromY)) - translationY);
        ViewCompat.setTranslationX(oldHolder.itemView, translationX);
        ViewCompat.setTranslationY(oldHolder.itemView, translationY);
        ViewCompat.setAlpha(oldHolder.itemView, alpha);
        if (!(newHolder == null || newHolder.itemView == null)) {
            // When a new holder exists, the old view is hidden immediately and the new view is
            // made fully opaque at the old position, so there is no gradual cross-fade.
            ViewCompat.setAlpha(oldHolder.itemView, 0.0f);
            endAnimation(newHolder);
            ViewCompat.setTranslationX(newHolder.itemView, (float) (-deltaX));
            ViewCompat.setTranslationY(newHolder.itemView, (float) (-deltaY));
            ViewCompat.setAlpha(newHolder.itemView, 1.0f);
        }
        // The change is queued even when newHolder is null; only oldHolder is then cleared later.
        this.pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY, (byte) 0));
        return true;
    }

    private void removeChangeInfosFor(List<ChangeInfo> list, RecyclerView.ViewHolder viewHolder) {
        // The list is walked backwards so removals do not shift unvisited entries. A ChangeInfo is
        // dropped only once both of its holders are cleared, so a change still waiting on its
        // other holder stays queued.
        for (int size = list.size() - 1; size >= 0; size--) {
            ChangeInfo changeInfo = list.get(size);
            if (clearChangeInfoFor(changeInfo, viewHolder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                list.remove(changeInfo);
            }
        }
    }

    private void endChangeInfo(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            clearChangeInfoFor(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            clearChangeInfoFor(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * newHolder is matched before oldHolder. When neither matches, the view is left untouched and
     * false is returned. The flag passed to dispatchChangeFinished is true only for the old
     * holder.
     */
    private boolean clearChangeInfoFor(ChangeInfo changeInfo, RecyclerView.ViewHolder viewHolder) {
        boolean oldItem = false;
        if (changeInfo.newHolder == viewHolder) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == viewHolder) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        // A cleared holder is reset to fully opaque and untranslated before the change is reported finished.
        ViewCompat.setAlpha(viewHolder.itemView, 1.0f);
        ViewCompat.setTranslationX(viewHolder.itemView, 0.0f);
        ViewCompat.setTranslationY(viewHolder.itemView, 0.0f);
        dispatchChangeFinished(viewHolder, oldItem);
        return true;
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // The view's animator is cancelled first, stopping any running animation before the holder
        // is reported finished below.
        ViewCompat.animate(view).cancel();
        // Each pending move for this holder gets its translation reset and is reported finished.
        // The loop runs backwards so it can remove entries safely.
        for (int size = this.pendingMoves.size() - 1; size >= 0; size--) {
            if (this.pendingMoves.get(size).holder == holder) {
                ViewCompat.setTranslationY(view, 0.0f);
                ViewCompat.setTranslationX(view, 0.0f);
                dispatchMoveFinished(holder);
                this.pendingMoves.remove(size);
            }
        }
        removeChangeInfosFor(this.pendingChanges, holder);
        if (this.pendingAdditions.remove(holder)) {
            ViewCompat.setAlpha(view, 1.0f);
            dispatchRemoveFinished(holder);
        }
        if (this.pendingRemovals.remove(holder)) {
            ViewCompat.setAlpha(view, 1.0f);
            dispatchAddFinished(holder);
        }
        // Emptied change batches are removed so a finished batch no longer keeps isRunning true.
        for (int size = this.changeBatches.size() - 1; size >= 0; size--) {
            ArrayList<ChangeInfo> changes = this.changeBatches.get(size);
            removeChangeInfosFor(changes, holder);
            if (changes.isEmpty()) {
                this.changeBatches.remove(size);
            }
        }
        for (int size = this.moveBatches.size() - 1; size >= 0; size--) {
            ArrayList<PositionInfo> moves = this.moveBatches.get(size);
            // At most one matching move is removed per batch before moving on to the next batch.
            for (int index = moves.size() - 1; index >= 0; index--) {
                if (moves.get(index).holder == holder) {
                    ViewCompat.setTranslationY(view, 0.0f);
                    ViewCompat.setTranslationX(view, 0.0f);
                    dispatchMoveFinished(holder);
                    moves.remove(index);
                    if (moves.isEmpty()) {
                        this.moveBatches.remove(size);
                    }
                    break;
                }
            }
        }
        // Holders from animateAdd waiting in a batch are restored to alpha 1 and reported as
        // added.
        for (int size = this.removeBatches.size() - 1; size >= 0; size--) {
            ArrayList<RecyclerView.ViewHolder> removals = this.removeBatches.get(size);
            if (removals.remove(holder)) {
                ViewCompat.setAlpha(view, 1.0f);
                dispatchAddFinished(holder);
                if (removals.isEmpty()) {
                    this.removeBatches.remove(size);
                }
            }
        }
        // After the holder is dropped from the running lists, dispatchFinishedWhenDone fires the
        // overall finish signal only if every list is now empty.
        this.addAnimations.remove(holder);
        this.removeAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        dispatchFinishedWhenDone();
    }

    @Override
    public final boolean isRunning() {
        // Returns true while any of the eleven lists is non-empty, including batches whose runners
        // have not started yet.
        return (this.pendingAdditions.isEmpty() && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingRemovals.isEmpty() && this.moveAnimations.isEmpty() && this.removeAnimations.isEmpty() && this.addAnimations.isEmpty() && this.changeAnimations.isEmpty() && this.moveBatches.isEmpty() && this.removeBatches.isEmpty() && this.changeBatches.isEmpty()) ? false : true;
    }

    /**
     * Called at the end of endAnimation. It reports completion only when isRunning finds nothing
     * queued, batched or running.
     */
    final void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public final void endAnimations() {
        PositionInfo positionInfo;
        int size;
        // The pending lists are handled first. Their animations never started, so only offsets are
        // reset and finishes reported.
        for (size = this.pendingMoves.size() - 1; size >= 0; size--) {
            positionInfo = this.pendingMoves.get(size);
            View view = positionInfo.holder.itemView;
            ViewCompat.setTranslationY(view, 0.0f);
            ViewCompat.setTranslationX(view, 0.0f);
            dispatchMoveFinished(positionInfo.holder);
            this.pendingMoves.remove(size);
        }
        // Holders from animateRemove are reported removed without changing their alpha.
        for (size = this.pendingAdditions.size() - 1; size >= 0; size--) {
            dispatchRemoveFinished(this.pendingAdditions.get(size));
            this.pendingAdditions.remove(size);
        }
        for (size = this.pendingRemovals.size() - 1; size >= 0; size--) {
            RecyclerView.ViewHolder item = this.pendingRemovals.get(size);
            ViewCompat.setAlpha(item.itemView, 1.0f);
            dispatchAddFinished(item);
            this.pendingRemovals.remove(size);
        }
        // Each pending change has its holders cleared and reported, and then the whole list is
        // emptied in one step.
        for (size = this.pendingChanges.size() - 1; size >= 0; size--) {
            endChangeInfo(this.pendingChanges.get(size));
        }
        this.pendingChanges.clear();
        // Batches and running animations are handled only if something remains after the pending
        // lists are drained.
        if (isRunning()) {
            for (size = this.moveBatches.size() - 1; size >= 0; size--) {
                ArrayList<PositionInfo> moves = this.moveBatches.get(size);
                for (int index = moves.size() - 1; index >= 0; index--) {
                    positionInfo = moves.get(index);
                    View view2 = positionInfo.holder.itemView;
                    ViewCompat.setTranslationY(view2, 0.0f);
                    ViewCompat.setTranslationX(view2, 0.0f);
                    dispatchMoveFinished(positionInfo.holder);
                    moves.remove(index);
                    if (moves.isEmpty()) {
                        this.moveBatches.remove(moves);
                    }
                }
            }
            for (size = this.removeBatches.size() - 1; size >= 0; size--) {
                ArrayList<RecyclerView.ViewHolder> removals = this.removeBatches.get(size);
                for (int index = removals.size() - 1; index >= 0; index--) {
                    RecyclerView.ViewHolder item2 = removals.get(index);
                    ViewCompat.setAlpha(item2.itemView, 1.0f);
                    dispatchAddFinished(item2);
                    removals.remove(index);
                    if (removals.isEmpty()) {
                        this.removeBatches.remove(removals);
                    }
                }
            }
            for (size = this.changeBatches.size() - 1; size >= 0; size--) {
                ArrayList<ChangeInfo> changes = this.changeBatches.get(size);
                for (int index = changes.size() - 1; index >= 0; index--) {
                    ChangeInfo changeInfo = changes.get(index);
                    endChangeInfo(changeInfo);
                    if (changes.isEmpty()) {
                        this.changeBatches.remove(changes);
                    }
                }
            }
            // Running view animations are cancelled after all waiting work has been reported.
            // dispatchAnimationsFinished is then called directly, without rechecking isRunning.
            cancelAnimations(this.addAnimations);
            cancelAnimations(this.moveAnimations);
            cancelAnimations(this.removeAnimations);
            cancelAnimations(this.changeAnimations);
            dispatchAnimationsFinished();
        }
    }

    /**
     * Cancels each listed view's animator from the end backwards; the list itself is not modified
     * here.
     */
    private static void cancelAnimations(List<RecyclerView.ViewHolder> list) {
        for (int size = list.size() - 1; size >= 0; size--) {
            ViewCompat.animate(list.get(size).itemView).cancel();
        }
    }
}
