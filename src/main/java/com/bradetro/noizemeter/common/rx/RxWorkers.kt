/*
 * Pairs the Scheduler to subscribe on with the Scheduler to observe results on.
 */
package com.bradetro.noizemeter.common.rx

import io.reactivex.Scheduler

data class RxWorkers(val subscribeWorker: Scheduler, val observeWorker: Scheduler)
