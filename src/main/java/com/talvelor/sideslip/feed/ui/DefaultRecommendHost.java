/*
 * Empty host whose presence lets the recommend list's leave report run.
 */
package com.talvelor.sideslip.feed.ui;

final class DefaultRecommendHost implements RecommendHost {
}
