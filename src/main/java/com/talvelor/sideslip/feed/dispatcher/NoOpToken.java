package com.talvelor.sideslip.feed.dispatcher;

/**
 * Empty type with no members. BaseDataDispatcher.startRefresh creates one for each started
 * refresh.
 */
final class NoOpToken {
}
