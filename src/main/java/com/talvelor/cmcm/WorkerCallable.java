package com.talvelor.cmcm;

import java.util.concurrent.Callable;

/**
 * An {@link java.util.concurrent.Callable} with Params and Result as generic parameters
 * 
 * @see {@link java.util.concurrent.Callable}
 */
abstract class WorkerCallable<Params, Result> implements Callable<Result> {
}
