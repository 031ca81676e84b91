package com.norsazo.fontaggfeast;

/**
 * Base of the restaurant lists (Favorite, NearMe, SearchResult), which bind their own ListView
 * with a LazyAdapterMenu_List.
 */
public abstract class LazyActivityMenu_List extends LazyActivity {
}
