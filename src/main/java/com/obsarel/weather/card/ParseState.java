/*
 * Scratch state for PathParser.parseFloats: where the current number ended, and whether the next
 * number starts at that same index.
 */
package com.obsarel.weather.card;

final class ParseState {
   int end;
   /**
    * True when the character that ended a number also begins the next one ('-' or a second '.'),
    * so the parser must not skip it.
    */
   boolean splitNext;

   private ParseState() {
   }

   ParseState(byte unused) {
      this();
   }
}
