/*
 * Captures the List<MenuEntry> generic type so Gson can parse the drawer-menu JSON.
 */
package com.welteno.apps.chtiruwssp.ui.home

import com.google.gson.reflect.TypeToken
import menu.MenuEntry

class MenuListType : TypeToken<List<MenuEntry>>()
