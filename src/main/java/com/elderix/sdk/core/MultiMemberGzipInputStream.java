/*
 * Reads gzip input made of several concatenated members as one continuous stream. When a member's
 * inflater ends, its leftover bytes are pushed back, or one byte is probed to check for more
 * input. A new instance on the same pushback stream then decodes the next member. Each later
 * instance sets root.next to itself, so a read on the root jumps to the newest member. -1 is
 * returned once a member finds the input exhausted.
 */
package com.elderix.sdk.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

public final class MultiMemberGzipInputStream extends GZIPInputStream {
   private boolean ended;
   private MultiMemberGzipInputStream next;
   private MultiMemberGzipInputStream root;
   private int bufferSize;

   public MultiMemberGzipInputStream(InputStream stream) throws IOException {
      // The 1024-byte pushback buffer lets leftover bytes and the probe byte go back to the
      // source; every later member reads from this same stream.
      super(new PushbackInputStream(stream, 1024));
      this.bufferSize = -1;
   }

   private MultiMemberGzipInputStream(MultiMemberGzipInputStream parent) throws IOException {
      super(parent.in);
      this.bufferSize = -1;
      this.root = parent.root != null?parent.root:parent;
      this.root.next = this;
   }

   private MultiMemberGzipInputStream(MultiMemberGzipInputStream parent, int bufferSize) throws IOException {
      super(parent.in, bufferSize);
      this.bufferSize = bufferSize;
      this.root = parent.root != null?parent.root:parent;
      this.root.next = this;
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      MultiMemberGzipInputStream current = this;

      while(!current.ended) {
         if(current.next != null) {
            current = current.next;
         } else {
            // readSuper calls GZIPInputStream.read directly, so it does not re-enter this
            // member-chaining loop.
            int count = current.readSuper(buffer, offset, length);
            if(count != -1) {
               return count;
            }

            // bytes past the gzip trailer belong to the next member
            int remaining = current.inf.getRemaining() - 8;
            // For example, 20 bytes left in the inflater gives 12, and the last 12 bytes of buf
            // are unread for the next member's header.
            if(remaining > 0) {
               ((PushbackInputStream)current.in).unread(current.buf, current.len - remaining, remaining);
            } else {
               byte[] probe = new byte[1];
               if(current.in.read(probe, 0, 1) == -1) {
                  current.ended = true;
                  break;
               }

               ((PushbackInputStream)current.in).unread(probe, 0, 1);
            }

            // -1 selects the default GZIPInputStream buffer; otherwise the next member reuses the
            // size given here.
            if(current.bufferSize == -1) {
               current = new MultiMemberGzipInputStream(current);
            } else {
               current = new MultiMemberGzipInputStream(current, current.bufferSize);
            }
         }
      }

      return -1;
   }

   private int readSuper(byte[] buffer, int offset, int length) throws IOException {
      return super.read(buffer, offset, length);
   }
}
