/*
 * Common base for the app's fragments; it adds nothing to Fragment.
 */
package com.calvonex.smart.zibo.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
