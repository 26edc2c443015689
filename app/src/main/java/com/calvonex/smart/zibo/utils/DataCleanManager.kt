package com.calvonex.smart.zibo.utils

import java.io.File

object DataCleanManager {
    /** Deletes a file, or a folder with all it holds. */
    fun deleteDir(dir: File?): Boolean = dir != null && dir.deleteRecursively()
}
