package com.elderix.sdk.model.rule;

/**
 * The keys of a named rule set (NamedRules). No rule name is known to the SDK's code, so a
 * key that the config sends is logged and skipped.
 */
public enum RuleKey {
}
