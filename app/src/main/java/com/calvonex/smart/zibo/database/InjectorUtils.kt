/*
 * Links the repository to the Room DAO; the repository singleton keeps the DAO given first.
 */
package com.calvonex.smart.zibo.database

import android.content.Context

/**
 * 为应用提供对象是实现
 */
object InjectorUtils{
    fun getSearchHistoryRepository(context: Context):SearchHistoryRepository{
        return SearchHistoryRepository.getInstance(
            AppDatabase.getInstance(context).historyDao()
        )
    }
}
