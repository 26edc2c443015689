package com.calvonex.smart.zibo.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity：数据实体（数据库表对应实际的 string list）
 * 添加了注解的类表名
 * Each entity corresponds to a table in the database (here the "history" table).
 * By default, Room uses the class name as the database table name.
 * If you want the table to have a different name, set the tableName property of the @Entity
 * annotation.
 */
@Entity(tableName = "history")
data class SearchHistoryEntity(
    /**
     * Room uses the member variables in an entity as the names of the columns in the database.
     *
     * Each instance of the entity represents a row in a table.
     * If you want a different name for a column, set the name property of the @ColumnInfo
     * annotation.
     *
     * Also annotate the member of a primary key with @PrimaryKey.
     * If the primary key of the entity has multiple columns,
     * you can use the primaryKeys property of the @Entity annotation instead.
     */
    @ColumnInfo(name = "history")
    val history: String,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
)
