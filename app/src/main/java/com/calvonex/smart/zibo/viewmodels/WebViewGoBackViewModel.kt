/*
 * Keeps one observable integer, starting at zero, that survives configuration changes.
 */
package com.calvonex.smart.zibo.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WebViewGoBackViewModel:ViewModel() {
    var goback = MutableLiveData<Int>()

    init {
        goback.value = 0
    }
}
