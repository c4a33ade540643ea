/*
 * A two-phase queue for removals and additions. animateRemove and animateAdd only record the
 * holder; runPendingAnimations moves each one into its running list and starts the subclass
 * animation; finished takes it out and dispatches the matching finish callback. endAnimation
 * cancels the view animation and, if the holder was queued or running, finishes it at once.
 * isRunning counts all four lists along with DefaultItemAnimator's own, so
 * dispatchAnimationsFinished fires only once both have drained.
 */
package com.talvelor.sideslip.feed.animation;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Item animator base: removals and additions run through the subclass hooks, moves and changes
 * through DefaultItemAnimator. The hook's listeners call finished when their animation ends.
 */
abstract class EditorActionHandler extends DefaultItemAnimator {
    protected long duration, showDuration, hideDuration;
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract void prepareAnimation(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation first leaves the holder in none of the four lists, so it is
        // queued only once.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // prepareAnimation runs when the add is queued, before runPendingAnimations starts it.
        prepareAnimation(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Looping over a copy lets each entry leave the pending list during the loop. All removals
        // start before any addition.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            pendingRemovals.remove(holder);
            removeAnimations.add(holder);
            animateRemoveImpl(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            pendingAdditions.remove(holder);
            addAnimations.add(holder);
            animateAddImpl(holder);
        }
        // Moves and changes queued in DefaultItemAnimator start here.
        super.runPendingAnimations();
    }

    final void finished(RecyclerView.ViewHolder holder) {
        ViewResetter.clear(holder.itemView);
        // A holder in neither running list dispatches nothing, so a second call for the same
        // holder only resets the view again.
        if (removeAnimations.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        if (addAnimations.remove(holder)) {
            dispatchAddFinished(holder);
        }
        // All queues are checked, the parent's included, so only the last holder to finish fires
        // the overall callback.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // If the end listener fires on cancel, it calls finished first, and the checks below then
        // find nothing left.
        ViewCompat.animate(holder.itemView).cancel();
        // A holder that is still queued is moved to a running list only so that finished
        // dispatches its callback; RecyclerView expects one for every animateRemove or animateAdd
        // that returned true.
        if (pendingRemovals.remove(holder)) {
            removeAnimations.add(holder);
        }
        if (pendingAdditions.remove(holder)) {
            addAnimations.add(holder);
        }
        if (removeAnimations.contains(holder) || addAnimations.contains(holder)) {
            finished(holder);
        }
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        // A snapshot of all four lists is taken, because endAnimation edits them during the loop.
        ArrayList<RecyclerView.ViewHolder> all = new ArrayList<>(pendingRemovals);
        all.addAll(pendingAdditions);
        all.addAll(removeAnimations);
        all.addAll(addAnimations);
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty()
                || !removeAnimations.isEmpty() || !addAnimations.isEmpty();
    }
}
