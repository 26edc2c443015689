/*
 * Read-only record of one message item with title, abstract and content text, three integer ids,
 * and created and publish dates kept as plain strings.
 */
package com.calvonex.smart.zibo.bean

data class MsgBeanSubListItem(val `abstract`: String,
                              val content: String,
                              val created_at: String,
                              val id: Int,
                              val publish_date: String,
                              val rela_id: Int,
                              val title: String,
                              val type_id: Int)
