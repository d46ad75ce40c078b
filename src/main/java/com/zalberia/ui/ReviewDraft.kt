/*
 * Holds a review entry's amount, title and category, each kept as plain text.
 */
package com.zalberia.ui

data class ReviewDraft(
    val amount: String,
    val title: String,
    val category: String,
)
