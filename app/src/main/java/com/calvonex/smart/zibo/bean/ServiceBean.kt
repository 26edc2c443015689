/*
 * Holds an integer x, y pair together with an image string and a service name.
 */
package com.calvonex.smart.zibo.bean

data class ServiceBean(var x: Int, var y: Int, var img: String, var service_name: String)
