/*
 * Renders epoch-millisecond timestamps as day, short month and 24-hour time text, using one shared
 * formatter.
 */
package com.zalberia.ui

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The zone is read once, when this file loads, so later device zone changes are not reflected.
 */
private val timestampFormat = DateTimeFormatter.ofPattern("dd MMM HH:mm:ss")
    .withZone(ZoneId.systemDefault())

fun formatTimestamp(millis: Long): String = timestampFormat.format(Instant.ofEpochMilli(millis))
