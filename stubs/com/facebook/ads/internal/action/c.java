/*
 * Stand-in for the Audience Network click action (not served) whose clicks ClickAction logs as
 * click events of their own; no action of this kind is in the tree.
 */
package com.facebook.ads.internal.action;

public abstract class c extends ClickAction {
}
