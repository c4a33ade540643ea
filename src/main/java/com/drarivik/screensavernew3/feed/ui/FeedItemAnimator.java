package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.support.v7.widget.bk;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues additions, removals, moves and changes, then cB starts them. Moves and changes run as
 * batches, and removals wait for all the others.
 */
public final class FeedItemAnimator extends android.support.v7.widget.ar {

    /**
     * The pending lists are filled by the a and b overloads and emptied by cB. The batch lists
     * wait for a delayed start, and the animation lists hold started holders. isRunning stays true
     * while any list is non-empty.
     */
    private ArrayList<bk> pendingAdditions = new ArrayList<>();
    private ArrayList<bk> pendingRemovals = new ArrayList<>();
    private ArrayList<PositionInfo> pendingMoves = new ArrayList<>();
    private ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();
    ArrayList<ArrayList<bk>> removeBatches = new ArrayList<>();
    ArrayList<ArrayList<PositionInfo>> moveBatches = new ArrayList<>();
    ArrayList<ArrayList<ChangeInfo>> changeBatches = new ArrayList<>();
    ArrayList<bk> removeAnimations = new ArrayList<>();
    ArrayList<bk> moveAnimations = new ArrayList<>();
    ArrayList<bk> addAnimations = new ArrayList<>();
    ArrayList<bk> changeAnimations = new ArrayList<>();
    /**
     * When true, a removed item is also shifted right by its own width before it is queued.
     */
    public boolean slideOnRemove = true;

    @Override
    public final void cB() {
        boolean hasAdditions = !this.pendingAdditions.isEmpty();
        boolean hasMoves = !this.pendingMoves.isEmpty();
        boolean hasChanges = !this.pendingChanges.isEmpty();
        boolean hasRemovals = !this.pendingRemovals.isEmpty();
        if (hasAdditions || hasMoves || hasRemovals || hasChanges) {
            // Each addition starts at once and is tracked in addAnimations.
            for (bk item : this.pendingAdditions) {
                View view = item.xD;
                dm v = bm.t(view);
                this.addAnimations.add(item);
                v.c(wC).c(0.0f).d(view.getMeasuredWidth()).a(new RemoveAnimListener(this, item, v)).start();
            }
            this.pendingAdditions.clear();
            if (hasMoves) {
                // Batches are copies, so the pending lists can be cleared and refilled while a
                // batch waits.
                ArrayList<PositionInfo> moves = new ArrayList<>();
                moves.addAll(this.pendingMoves);
                this.moveBatches.add(moves);
                this.pendingMoves.clear();
                Runnable runnable = new MoveAnimationStarter(this, moves);
                if (hasAdditions) {
                    // Posted on the first holder's view; the batch is non-empty because hasMoves
                    // was true.
                    bm.a(moves.get(0).holder.xD, runnable, wC);
                } else {
                    runnable.run();
                }
            }
            if (hasChanges) {
                ArrayList<ChangeInfo> changes = new ArrayList<>();
                changes.addAll(this.pendingChanges);
                this.changeBatches.add(changes);
                this.pendingChanges.clear();
                Runnable pendingMoveRunner = new PendingMoveRunner(this, changes);
                if (hasAdditions) {
                    bm.a(changes.get(0).oldHolder.xD, pendingMoveRunner, wC);
                } else {
                    pendingMoveRunner.run();
                }
            }
            if (hasRemovals) {
                ArrayList<bk> removals = new ArrayList<>();
                removals.addAll(this.pendingRemovals);
                this.removeBatches.add(removals);
                this.pendingRemovals.clear();
                Runnable pendingAddRunner = new PendingAddRunner(this, removals);
                if (!hasAdditions && !hasMoves && !hasChanges) {
                    pendingAddRunner.run();
                } else {
                    // wait for the other animations before starting
                    long delay = (hasAdditions ? wC : 0L) + Math.max(hasMoves ? dv() : 0L, hasChanges ? wE : 0L);
                    // Example: wC 120, dv() 250 and wE 300 with all kinds present give a delay of
                    // 420.
                    bm.a(removals.get(0).xD, pendingAddRunner, delay);
                }
            }
        }
    }

    @Override
    public final boolean a(bk holder) {
        // Ends any earlier state for this holder first, so it is never queued in two places.
        c(holder);
        this.pendingAdditions.add(holder);
        return true;
    }

    @Override
    public final boolean b(bk holder) {
        c(holder);
        bm.setAlpha(holder.xD, 0.0f);
        if (this.slideOnRemove) {
            bm.setTranslationX(holder.xD, (float) holder.xD.getWidth());
        }
        this.pendingRemovals.add(holder);
        return true;
    }

    @Override
    public final boolean a(bk holder, int fromX, int fromY, int toX, int toY) {
        boolean sub = false;
        View view = holder.xD;
        // The start point includes the current translation, so an interrupted item moves on from
        // where it is drawn. It is read before c(), which can reset translation to zero.
        int translationX = (int) (fromX + bm.getTranslationX(holder.xD));
        int translationY = (int) (fromY + bm.getTranslationY(holder.xD));
        c(holder);
        // Example: fromX 100, translationX -20 and toX 200 give start 80 and deltaX 120, so the
        // view gets translation -120.
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        if (deltaX == 0 && deltaY == 0) {
            // With no movement, k() is called at once and false is returned without queuing.
            k(holder);
        } else {
            if (deltaX != 0) {
                bm.setTranslationX(view, (float) (-deltaX));
            }
            if (deltaY != 0) {
                bm.setTranslationY(view, (float) (-deltaY));
            }
            this.pendingMoves.add(new PositionInfo(holder, translationX, translationY, toX, toY, (byte) 0));
            sub = true;
        }
        return sub;
    }

    @Override
    public final boolean a(bk oldHolder, bk newHolder, int fromX, int fromY, int toX, int toY) {
        // Translation and alpha are captured before c() and restored after it, since c() can reset
        // them.
        float translationX = bm.getTranslationX(oldHolder.xD);
        float translationY = bm.getTranslationY(oldHolder.xD);
        float alpha = bm.getAlpha(oldHolder.xD);
        c(oldHolder);
        int deltaX = (int) (((float) (toX - fromX)) - translationX);
        int deltaY = (int) (((float) (toY - fromY)) - translationY);
        bm.setTranslationX(oldHolder.xD, translationX);
        bm.setTranslationY(oldHolder.xD, translationY);
        bm.setAlpha(oldHolder.xD, alpha);
        // With a new holder, the old view is hidden and the new one shown, offset by the negative
        // delta.
        if (!(newHolder == null || newHolder.xD == null)) {
            bm.setAlpha(oldHolder.xD, 0.0f);
            c(newHolder);
            bm.setTranslationX(newHolder.xD, (float) (-deltaX));
            bm.setTranslationY(newHolder.xD, (float) (-deltaY));
            bm.setAlpha(newHolder.xD, 1.0f);
        }
        // Queued even without a new holder.
        this.pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY, (byte) 0));
        return true;
    }

    private void removeChangeInfosFor(List<ChangeInfo> list, bk viewHolder) {
        // Walks backwards so removals do not skip entries. A record is dropped only once both
        // holders are cleared.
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

    private boolean clearChangeInfoFor(ChangeInfo changeInfo, bk viewHolder) {
        // newHolder is checked first, so a holder present as both is cleared only from newHolder
        // per call.
        if (changeInfo.newHolder == viewHolder) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == viewHolder) {
            changeInfo.oldHolder = null;
        } else {
            return false;
        }
        // A cleared holder is reset to fully opaque and untranslated before m() is called.
        bm.setAlpha(viewHolder.xD, 1.0f);
        bm.setTranslationX(viewHolder.xD, 0.0f);
        bm.setTranslationY(viewHolder.xD, 0.0f);
        m(viewHolder);
        return true;
    }

    @Override
    public final void c(bk holder) {
        // Unwinds every list that might contain this holder and restores its view, then calls dw()
        // if nothing remains.
        View view = holder.xD;
        bm.t(view).cancel();
        for (int size = this.pendingMoves.size() - 1; size >= 0; size--) {
            if (this.pendingMoves.get(size).holder == holder) {
                bm.setTranslationY(view, 0.0f);
                bm.setTranslationX(view, 0.0f);
                k(holder);
                this.pendingMoves.remove(size);
            }
        }
        removeChangeInfosFor(this.pendingChanges, holder);
        if (this.pendingAdditions.remove(holder)) {
            bm.setAlpha(view, 1.0f);
            j(holder);
        }
        if (this.pendingRemovals.remove(holder)) {
            bm.setAlpha(view, 1.0f);
            l(holder);
        }
        for (int size = this.changeBatches.size() - 1; size >= 0; size--) {
            ArrayList<ChangeInfo> changes = this.changeBatches.get(size);
            removeChangeInfosFor(changes, holder);
            if (changes.isEmpty()) {
                this.changeBatches.remove(size);
            }
        }
        for (int size = this.moveBatches.size() - 1; size >= 0; size--) {
            ArrayList<PositionInfo> moves = this.moveBatches.get(size);
            for (int index = moves.size() - 1; index >= 0; index--) {
                if (moves.get(index).holder == holder) {
                    bm.setTranslationY(view, 0.0f);
                    bm.setTranslationX(view, 0.0f);
                    k(holder);
                    moves.remove(index);
                    if (moves.isEmpty()) {
                        this.moveBatches.remove(size);
                    }
                    // After the first match, the rest of that batch is not searched.
                    break;
                }
            }
        }
        for (int size = this.removeBatches.size() - 1; size >= 0; size--) {
            ArrayList<bk> removals = this.removeBatches.get(size);
            if (removals.remove(holder)) {
                bm.setAlpha(view, 1.0f);
                l(holder);
                if (removals.isEmpty()) {
                    this.removeBatches.remove(size);
                }
            }
        }
        this.addAnimations.remove(holder);
        this.removeAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        dispatchIfFinished();
    }

    @Override
    public final boolean isRunning() {
        // True while any of the eleven lists holds something.
        return (this.pendingAdditions.isEmpty() && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingRemovals.isEmpty() && this.moveAnimations.isEmpty() && this.removeAnimations.isEmpty() && this.addAnimations.isEmpty() && this.changeAnimations.isEmpty() && this.moveBatches.isEmpty() && this.removeBatches.isEmpty() && this.changeBatches.isEmpty()) ? false : true;
    }

    final void dispatchIfFinished() {
        if (!isRunning()) {
            dw();
        }
    }

    @Override
    public final void cD() {
        PositionInfo positionInfo;
        int size;
        // Pending work is finished without animating. Batches and started animations are handled,
        // followed by dw(), only if something is still running afterwards.
        for (size = this.pendingMoves.size() - 1; size >= 0; size--) {
            positionInfo = this.pendingMoves.get(size);
            View view = positionInfo.holder.xD;
            bm.setTranslationY(view, 0.0f);
            bm.setTranslationX(view, 0.0f);
            k(positionInfo.holder);
            this.pendingMoves.remove(size);
        }
        for (size = this.pendingAdditions.size() - 1; size >= 0; size--) {
            j(this.pendingAdditions.get(size));
            this.pendingAdditions.remove(size);
        }
        for (size = this.pendingRemovals.size() - 1; size >= 0; size--) {
            bk item = this.pendingRemovals.get(size);
            bm.setAlpha(item.xD, 1.0f);
            l(item);
            this.pendingRemovals.remove(size);
        }
        for (size = this.pendingChanges.size() - 1; size >= 0; size--) {
            endChangeInfo(this.pendingChanges.get(size));
        }
        this.pendingChanges.clear();
        if (isRunning()) {
            for (size = this.moveBatches.size() - 1; size >= 0; size--) {
                ArrayList<PositionInfo> moves = this.moveBatches.get(size);
                for (int index = moves.size() - 1; index >= 0; index--) {
                    positionInfo = moves.get(index);
                    View view2 = positionInfo.holder.xD;
                    bm.setTranslationY(view2, 0.0f);
                    bm.setTranslationX(view2, 0.0f);
                    k(positionInfo.holder);
                    moves.remove(index);
                    if (moves.isEmpty()) {
                        this.moveBatches.remove(moves);
                    }
                }
            }
            for (size = this.removeBatches.size() - 1; size >= 0; size--) {
                ArrayList<bk> removals = this.removeBatches.get(size);
                for (int index = removals.size() - 1; index >= 0; index--) {
                    bk item2 = removals.get(index);
                    bm.setAlpha(item2.xD, 1.0f);
                    l(item2);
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
            cancelAnimations(this.addAnimations);
            cancelAnimations(this.moveAnimations);
            cancelAnimations(this.removeAnimations);
            cancelAnimations(this.changeAnimations);
            dw();
        }
    }

    /**
     * Only cancels; the list itself is not changed here.
     */
    private static void cancelAnimations(List<bk> list) {
        for (int size = list.size() - 1; size >= 0; size--) {
            bm.t(list.get(size).xD).cancel();
        }
    }
}
