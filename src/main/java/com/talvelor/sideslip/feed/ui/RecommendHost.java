/*
 * Interface with no methods; the recommend list only checks whether a host is set.
 */
package com.talvelor.sideslip.feed.ui;

interface RecommendHost {
}
