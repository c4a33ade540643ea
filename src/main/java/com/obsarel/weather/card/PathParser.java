/*
 * Turns SVG path-data text into an android.graphics.Path. parseSegments cuts the string at each
 * command letter, parseFloats reads the numbers after each letter, and PathSegment.addToPath draws
 * the resulting segments into a new Path. A null string gives a null Path. A number that cannot be
 * parsed, or a failure while drawing, comes back as a RuntimeException that quotes the offending
 * text.
 */
package com.obsarel.weather.card;

import android.graphics.Path;

import java.util.ArrayList;

public final class PathParser {
   public static Path parsePath(String svgPathString) {
      Path result = new Path();
      PathSegment[] pathData = parseSegments(svgPathString);
      if (pathData != null) {
         try {
            // Any runtime failure while drawing is rethrown with the whole path string attached,
            // so the bad input is visible in the trace.
            PathSegment.addToPath(pathData, result);
         } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing " + svgPathString, e);
         }
      } else {
         result = null;
      }

      return result;
   }

   private static PathSegment[] parseSegments(String svgPathString) {
      PathSegment[] segments;
      if (svgPathString == null) {
         segments = null;
      } else {
         ArrayList<PathSegment> list = new ArrayList<>();
         // Searching starts one past the segment start so that the segment's own command letter is
         // not found as its end.
         int end = 1;
         int start = 0;

         while (end < svgPathString.length()) {
            int commandEnd = findCommandEnd(svgPathString, end);
            // Whitespace around a segment is trimmed, and a segment that is empty after trimming
            // adds nothing.
            String segmentString = svgPathString.substring(start, commandEnd).trim();
            if (segmentString.length() > 0) {
               float[] val = parseFloats(segmentString);
               addSegment(list, segmentString.charAt(0), val);
            }

            // The next search starts after the letter just found, and the next segment starts at
            // that letter.
            end = commandEnd + 1;
            start = commandEnd;
         }

         // For "M1 2L3 4Z" the loop emits "M1 2" and "L3 4", then stops with start at 8 and end at
         // 9, so a lone final letter such as Z is added here with no values. For "M1 2L3 4", start
         // ends at 8, equal to the length, so nothing extra is added.
         if (end - start == 1 && start < svgPathString.length()) {
            addSegment(list, svgPathString.charAt(start), new float[0]);
         }

         segments = list.toArray(new PathSegment[list.size()]);
      }

      return segments;
   }

   // Returns the index of the next command letter; 'e' and 'E' belong to numbers.
   private static int findCommandEnd(String svgPathString, int start) {
      for (; start < svgPathString.length(); start++) {
         char c = svgPathString.charAt(start);
         // The range tests accept 'A'..'Z' and 'a'..'z' in ASCII. The checks that follow exclude
         // the exponent letters.
         if (((c - 65) * (c - 90) <= 0 || (c - 97) * (c - 122) <= 0) && c != 'e' && c != 'E') {
            break;
         }
      }

      return start;
   }

   private static void addSegment(ArrayList<PathSegment> segments, char cmd, float[] val) {
      segments.add(new PathSegment(cmd, val, (byte)0));
   }

   private static float[] parseFloats(String s) {
      float[] result;
      // A close command takes no numbers, so its segment is not scanned.
      if (s.charAt(0) == 'z' | s.charAt(0) == 'Z') {
         result = new float[0];
      } else {
         try {
            // Each number needs at least one character, so the string length is an upper bound on
            // how many values the segment can hold.
            float[] values = new float[s.length()];
            ParseState state = new ParseState((byte)0);
            int length = s.length();
            // Index 0 holds the command letter, so scanning starts at 1.
            int start = 1;
            int count = 0;

            while (start < length) {
               state.splitNext = false;
               boolean afterExponent = false;
               boolean seenDot = false;
               boolean endOfNumber = false;
               int pos;
               // Scans to the end of one number. For "M-1.5-2", the first '-' is at the start and
               // is kept, and the second '-' ends "-1.5". In "1e-3" the '-' follows 'e', so the
               // number is not split.
               for (pos = start; pos < s.length(); pos++) {
                  switch (s.charAt(pos)) {
                  case ' ':
                  case ',':
                     endOfNumber = true;
                     afterExponent = false;
                     break;
                  case '-':
                     // a minus that does not follow an exponent starts the next number
                     if (pos != start && !afterExponent) {
                        state.splitNext = true;
                        endOfNumber = true;
                     }
                     afterExponent = false;
                     break;
                  case '.':
                     if (!seenDot) {
                        seenDot = true;
                     } else {
                        // a second dot starts the next number
                        state.splitNext = true;
                        endOfNumber = true;
                     }
                     afterExponent = false;
                     break;
                  case 'E':
                  case 'e':
                     afterExponent = true;
                     break;
                  default:
                     afterExponent = false;
                     break;
                  }

                  if (endOfNumber) {
                     break;
                  }
               }

               state.end = pos;
               int end = state.end;
               // When a separator sits at the very start, as with the space after the comma in "1,
               // 2", no characters are read and no value is added.
               if (start < end) {
                  values[count] = Float.parseFloat(s.substring(start, end));
                  count++;
               }

               // When the number was split, the '-' or '.' that ended it belongs to the next
               // number and is re-read. When a separator ended it, the separator is skipped.
               if (state.splitNext) {
                  start = end;
               } else {
                  start = end + 1;
               }
            }

            if (count < 0) {
               throw new IllegalArgumentException();
            }

            int valuesLength = values.length;
            if (valuesLength < 0) {
               throw new ArrayIndexOutOfBoundsException();
            }

            int copyLength = Math.min(count, valuesLength);
            // The result is trimmed to exactly the number of values read.
            result = new float[count];
            System.arraycopy(values, 0, result, 0, copyLength);
         } catch (NumberFormatException e) {
            throw new RuntimeException("error in parsing \"" + s + "\"", e);
         }
      }

      return result;
   }
}
