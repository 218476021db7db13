/*
 * Menu entry data; every field has a default, so it can be built without arguments.
 */
package app.model

data class MenuModel(
  val id: Int = 0,
  val menuName : String = "",
  val hasChildren: Boolean = false,
  val isGroup : Boolean = false
)
