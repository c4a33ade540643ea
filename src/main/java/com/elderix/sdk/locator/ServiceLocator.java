package com.elderix.sdk.locator;

import com.elderix.sdk.callback.CacheStrategy;
import com.elderix.sdk.callback.Identifiable;
import com.elderix.sdk.callback.IdentityProvider;
import com.elderix.sdk.callback.SizeComparator;
import com.elderix.sdk.callback.Startable;
import com.elderix.sdk.identity.IdGenerator;
import com.elderix.sdk.util.FileStorage2;

/**
 * Service Locator provides the services requested from other components, aka, a "service provider".
 * 
 */
public final class ServiceLocator {

	private Identifiable imageService = null;
	public CacheStrategy tracker = null;
	public SizeComparator eventBus = null;
	public Startable taskRunner = null;
	
	private IdentityProvider storage = null;
	
	/**
	 * Created on first call and reused after that. There is no locking, so two threads making the
	 * first call together could each build their own IdGenerator.
	 */
	public final Identifiable getImageService() {
	    if (imageService == null) {
	        imageService = new IdGenerator();
	    }
	    return imageService;
	}
	
	/**
	 * Same lazy rule as getImageService: the FileStorage2 is built on first use and the same
	 * instance is returned after that.
	 */
	public final IdentityProvider getStorage() {
	    if (storage == null) {
	        storage = new FileStorage2();
	    }
	    return storage;
	}
	
	
	
}
