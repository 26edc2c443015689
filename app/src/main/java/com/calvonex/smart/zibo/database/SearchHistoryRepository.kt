package com.calvonex.smart.zibo.database

/**
 * 仓库(分类管理api，以便统一数据更新)
 * A single interface to access the data in a data store
 */
class SearchHistoryRepository private constructor(private val dao: SearchHistoryDao) {
    suspend fun getHistorys() = dao.getAllHistroy()

    suspend fun deleteHistorys() = dao.deleteHistorys()
    suspend fun checkHistory(text: String) = dao.checkHistory(text)
    /**
     * REPLACE only conflicts on id. An entity with id 0 always adds a new row, so call
     * checkHistory first to avoid duplicate text.
     */
    suspend fun insertHistory(entity: SearchHistoryEntity) {
        dao.insertHistory(entity)
    }
    /**
     * Companion objects are initialized when the class is loaded.
     * A companion object is used here to hold the shared repository instance.
     */
    companion object {
        /**
         * To make sure that only one instance of the repository is created,
         * make the repository a singleton by using a private constructor
         * and providing a getInstance() method that returns the repository.
         */
        // For Singleton instantiation
        @Volatile
        private var instance: SearchHistoryRepository? = null
        /**
         * Only the dao from the first call is kept. Later calls return that instance whatever dao
         * they pass.
         */
        fun getInstance(dao: SearchHistoryDao): SearchHistoryRepository {
            return instance ?: synchronized(this) {
                instance ?: SearchHistoryRepository(dao).also { instance = it }
            }
        }
    }

}
