/*
 * Empty public class with no fields, methods or constructors of its own.
 */
package com.calvonex.smart.zibo;

public class DataBindingTriggerClass {
}
