package com.dalreren.todayxig.core.models

/**
 * 习惯分组实体
 */
data class HabitGroup(
    val id: Int,
    val name: String,
    val description: String,
    val createdAt: Long
)
