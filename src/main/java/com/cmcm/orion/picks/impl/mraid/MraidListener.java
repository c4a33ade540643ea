package com.cmcm.orion.picks.impl.mraid;

import android.webkit.JsResult;

import com.cmcm.orion.picks.impl.PicksCallback;

import java.net.URI;

/**
 * Handles bridge callbacks for the expanded view and forwards them to MraidHost. Finishing the
 * expanded page queues its ready task, and a visibility change goes to both bridges. JS prompts
 * are confirmed, resize requests throw, and dismiss and URI-open events are ignored.
 */
final class MraidListener implements PicksCallback {
    private MraidHost controller;

    MraidListener(MraidHost mraidHost) {
        this.controller = mraidHost;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onEnd() {
        MraidHost mraidHost = this.controller;
        // Runs the expanded view's ready sequence through the host's layout path once the page
        // ends loading.
        mraidHost.postLayoutTask(new ExpandViewReadyTask(mraidHost));
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        MraidHost mraidHost = this.controller;
        mraidHost.mainBridge.setVisible(visible);
        mraidHost.expandBridge.setVisible(visible);
    }

    @Override
    public final boolean onJsPrompt(JsResult jsResult) {
        // Confirms the prompt so the page's JS call returns instead of waiting for a dialog.
        jsResult.confirm();
        return true;
    }

    @Override
    public final void onUriRedirect(URI uri) {
        this.controller.openUri(uri.toString());
    }

    @Override
    public final void showLayer(int width, int height, int offsetX, int offsetY, AdPlayState adPlayState, boolean enabled) throws Exception {
        // Resizing is refused by throwing; the caller must handle the exception.
        throw new Exception("Not allowed to resize from an expanded state");
    }

    @Override
    public final void onUriOpen(URI uri, boolean enabled) {
    }

    @Override
    public final void onClose() {
        this.controller.close();
    }

    @Override
    public final void onToggle(boolean enabled) {
        this.controller.toggle(enabled);
    }

    @Override
    public final void onStateChanged(boolean enabled, ExpandProperties expandProperties) throws Exception {
        this.controller.changeState(enabled, expandProperties);
    }
}
