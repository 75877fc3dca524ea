package com.lanrevex.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs [onTick] every [periodMillis] in [scope] while a screen is shown: the screen starts (or
 * resumes) it when it comes up and stops it with its view. Starting a running timer keeps it.
 */
class SessionTimer(
    private val scope: CoroutineScope,
    private val periodMillis: Long,
    private val onTick: suspend () -> Unit,
) {
    private var job: Job? = null

    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                delay(periodMillis)
                onTick()
            }
        }
    }

    fun resume() = start()

    /** Drops the running period and counts a full one again from now. */
    fun clear() {
        stop()
        start()
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}

fun stopTimer(timer: SessionTimer) = timer.stop()

fun release(timer: SessionTimer) = timer.stop()
