/*
 * Consumer that lists its accepted EventTypes for TaskFilter and receives event Bundles through
 * dispatch.
 */
package com.elderix.sdk.core;

import android.os.Bundle;

import java.util.List;

public interface TaskCallback {
   List<EventType> getItems();

   void dispatch(Bundle msg);
}
