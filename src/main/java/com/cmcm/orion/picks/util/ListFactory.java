package com.cmcm.orion.picks.util;

import java.util.ArrayList;

public final class ListFactory {
	
	public ListFactory() {
		// The created list is not kept.
		new ArrayList<>();
	}
}
