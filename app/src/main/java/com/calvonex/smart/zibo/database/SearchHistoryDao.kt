package com.calvonex.smart.zibo.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DAO (数据库操作对象 数据操作方法接口)
 * A Data Access Object provides methods that your app can use to query, update, insert,
 * and delete data in the database.
 * 应用可以通过数据访问对象IDao来查询，更新，插入和删除数据
 */
@Dao
interface SearchHistoryDao {
    /**
     * 查询含有历史记录的列表
     * A SQL query is checked at compile-time, so if there is a problem with the query, instead of a runtime failure, you get a compilation error.
     */
    @Query("SELECT * FROM history")
    suspend fun getAllHistroy(): List<SearchHistoryEntity>

    /**
     * 判断是否有该记录的相关数据，如果没有，可以保存
     */
    @Query("Select * from history where history = :text limit 1")
    suspend fun checkHistory(text: String): SearchHistoryEntity
    /**
     * 插入查询记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(vararg users: SearchHistoryEntity)
    /**
     * Removes every row of history without any filter.
     */
    @Query("DELETE FROM history")
    suspend fun deleteHistorys()
}
